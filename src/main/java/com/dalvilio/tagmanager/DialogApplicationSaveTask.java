/*
 * Saves the application dialog's edits in three stages. onPreExecute writes both text fields into
 * the tag as type 9, and doInBackground sends the tag to the server. onPostExecute then either
 * stores the tag locally and closes the dialog, or shows a toast.
 */
package com.dalvilio.tagmanager;

import android.os.AsyncTask;
import android.provider.Settings;
import android.widget.Toast;

final class DialogApplicationSaveTask extends AsyncTask
{
    final DialogApplicationActivity activity;
    private boolean saveFailed;
    // The tag's type before this save; a refused save puts it back.
    private int previousType;
    TagStore store;
    
    private DialogApplicationSaveTask(final DialogApplicationActivity activity) {
        super();
        this.saveFailed = false;
        this.store = TagStore.getInstance();
        this.activity = activity;
    }
    
    DialogApplicationSaveTask(final DialogApplicationActivity activity, final byte marker) {
        this(activity);
    }
    
    @Override
    protected final Object doInBackground(final Object... params) {
        if (!new TagServerClient(activity.appContext, Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID)).updateTagData(activity.tag)) {
            saveFailed = true;
        }
        return null;
    }
    
    @Override
    protected final void onPostExecute(final Object o) {
        super.onPostExecute(o);
        if (saveFailed) {
            // Only the type is put back. The ios and android values written in onPreExecute stay
            // in the tag.
            activity.tag.setType(previousType);
            Toast.makeText(activity.appContext, "Unable to write url to database", Toast.LENGTH_SHORT).show();
            return;
        }
        // If the server accepted the change but the local save fails, the dialog stays open with a
        // toast.
        if (TagStore.getInstance().saveTag(activity.tag)) {
            activity.finish();
            return;
        }
        Toast.makeText(activity.appContext, "Unable to update the tag locally", Toast.LENGTH_SHORT).show();
    }
    
    @Override
    protected final void onPreExecute() {
        // This runs on the UI thread before doInBackground, so the tag carries the new values by
        // the time it is sent. The read must come before setType(9).
        previousType = activity.tag.getType();
        activity.tag.setType(9);
        activity.tag.setValue(9, "ios", activity.iosEditText.getText().toString());
        activity.tag.setValue(9, "android", activity.androidEditText.getText().toString());
        super.onPreExecute();
    }
}
