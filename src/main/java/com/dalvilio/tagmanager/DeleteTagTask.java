package com.dalvilio.tagmanager;

import android.os.AsyncTask;
import android.provider.Settings;

//The task to call the server to delete the tag.
final class DeleteTagTask extends AsyncTask {

    // The calling activity.
    final TagInfoActivity activity;

    /**
     * Set on both paths of doInBackground, so onPostExecute always finds a result with a message.
     */
    TagInfoResult result = null;					// Result of the attempted delete.
    Tag2 tag = null;								// The tag to be deleted.

    DeleteTagTask(TagInfoActivity activity, Tag2 tag)
    {
        this.activity = activity;

        // Save the tag to delete.
        this.tag = tag;
    }

    // Delete the tag in the background thread.
    @Override
    protected final Object doInBackground(Object... params) {
        // The value passed to onPostExecute mirrors what deleteTag returned.
        Boolean status = false;	// Deleted status.

        // Get the device Id that is saved in the android settings.
        String deviceId = Settings.Secure.getString(this.activity.contentResolver,
                Settings.Secure.ANDROID_ID);

        // Create a new instance of the server api class.
        TagServerClient client = new TagServerClient(this.activity.context, deviceId);

        // Attempt to delete the tag.
        if (client.deleteTag(this.tag) == false)
        {
            // Create the error.
            this.result = new TagInfoResult(this.activity,
                    "We were unable to write the tag data to the server");
            status = false;
        }
        else
        {
            // Create the success.
            this.result = new TagInfoResult(this.activity, "Tag Deleted");
            status = true;
        }

        // Return the status, true for success, false for failure.
        return status;
    }

    // Report the result of the delete.
    @Override
    protected final void onPostExecute(Object result)
    {
        // Carries the boolean returned by doInBackground; true only when the server accepted the
        // delete.
        Boolean status = (Boolean) result;
        super.onPostExecute(status);

        // Show the result message.
        if (this.result.message != null)
        {
            // The message is shown on both success and failure; both fixed messages are non-null.
            TagInfoActivity.showMessage(this.activity, this.result.message);
        }

        if (status) // Success
        {
            // Remove the tag from the store.
            TagStore store = TagStore.getInstance();
            // The local store drops the tag only after the server confirms, so a failed delete
            // keeps it listed and the screen stays open.
            store.removeTag(this.tag);

            // Hide the progress indicator.
            KeyboardHelper.hideProgress(this.activity.context,
                    this.activity.mapReady);

            // Close the activity.
            this.activity.finish();
        }
        else
        {
            // Show an error to the user.
            KeyboardHelper.showError(this.activity.context, this.activity.mapReady);
        }
    }
}
