package com.dalvilio.tagmanager;

import android.os.AsyncTask;
import android.provider.Settings;

import java.util.ArrayList;

// Loads the user's tags from the server into the store.
final class LoadMenuTagsTask extends AsyncTask {
    // The calling activity.
    final TagMenuActivity activity;

    private ArrayList tags;							// Results from the server call.
    private boolean failed;

    // Static tag store.
    TagStore store;								

    private LoadMenuTagsTask(TagMenuActivity activity) {
        super();

        // Save the calling activity.
        this.activity = activity;

        this.tags = new ArrayList();
        this.failed = false;

        // Get the singleton instance of the store.
        this.store = TagStore.getInstance();
    }

    /**
     * The byte argument only selects this constructor; its value is ignored.
     */
    LoadMenuTagsTask(TagMenuActivity activity, byte unused) {
        this(activity);
    }

    // Load the list of tags.
    private Void loadTags()
    {
        // Get the device Id that is saved in the android settings.
        String deviceId = Settings.Secure.getString(this.activity.contentResolver,
                Settings.Secure.ANDROID_ID);

        // Create a new instance of the server api class.
        ServerApiClient client = new ServerApiClient(this.activity.context,deviceId);

        // Authenticate with the server api service.
        if (client.authenticate(this.store.getEmail(), this.store.getPassword()))
        {
            // Attempt to fetch the list of tags for the user.
            try {
                this.tags = client.fetchTags();
            } catch (Exception e) {
                // Flag the failure.
                this.failed = true;
            }
        }
        else
        {
            // A failed sign-in, like a failed fetch, keeps the store's tags.
            this.failed = true;
        }

        // Return a null.
        return null;
    }

    // Call the method to load the tags in a background thread.
    @Override
    protected final Object doInBackground(Object... params) {
        return this.loadTags();
    }

    // Run when its done in the background thread.
    @Override
    protected final void onPostExecute(Object result)
    {
        super.onPostExecute(result);

        // On failure the store and the display keep their previous tags.
        if (!this.failed) // Load all the tags.
        {
            // Update the centralized copy of all the tags.
            this.store.setTags(this.tags);

            // Refresh the display of the tags to ensure that the new tags are shown.
            this.activity.refreshTags();
        }
    }
}
