/*
 * Saves a call tag's new number in three steps across threads. onPreExecute sets type 2 and the
 * number on the activity's tag. doInBackground sends the tag through TagServerClient, along with
 * the device's ANDROID_ID. onPostExecute then either restores the old type and shows a toast, or
 * saves the tag to TagStore and closes the activity. The saveFailed flag carries the server's
 * answer from the worker thread to the UI thread.
 */
package com.dalvilio.tagmanager;

import android.os.AsyncTask;
import android.provider.Settings;
import android.widget.Toast;

/**
 * Writes the call tag's phone number to the server, then to the local store.
 */
final class DialogCallSaveTask extends AsyncTask
{
    final DialogCallActivity activity;
    /**
     * Set only on the worker thread and read in onPostExecute, which runs after doInBackground has
     * returned.
     */
    private boolean saveFailed;
    // The tag's type before this save; a refused save puts it back.
    private int previousType;
    TagStore store;
    
    private DialogCallSaveTask(final DialogCallActivity activity) {
        super();
        this.saveFailed = false;
        this.store = TagStore.getInstance();
        this.activity = activity;
    }
    
    /**
     * The byte argument is not used; it only selects this constructor.
     */
    DialogCallSaveTask(final DialogCallActivity activity, final byte marker) {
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
            activity.tag.setType(previousType);
            Toast.makeText(activity.appContext, "Unable to write number to database", Toast.LENGTH_SHORT).show();
            return;
        }
        // The tag is saved locally only after the server update succeeds.
        if (TagStore.getInstance().saveTag(activity.tag)) {
            activity.finish();
            return;
        }
        // At this point the server already holds the new number but the local store does not, and
        // the activity stays open.
        Toast.makeText(activity.appContext, "Unable to update the tag locally", Toast.LENGTH_SHORT).show();
    }
    
    @Override
    protected final void onPreExecute() {
        // Type and field are set on the UI thread before doInBackground sends the tag.
        previousType = activity.tag.getType();
        activity.tag.setType(2);
        activity.tag.setValue(2, "number", activity.numberEditText.getText().toString());
        super.onPreExecute();
    }
}
