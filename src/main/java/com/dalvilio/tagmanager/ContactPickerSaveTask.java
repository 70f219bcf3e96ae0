/*
 * Saves a contact choice in the background. It uploads the vCard stream under the given file name,
 * then sends the picker's tag to the server with the device's ANDROID_ID. The picker closes only
 * when both steps succeed.
 */
package com.dalvilio.tagmanager;

import android.os.AsyncTask;
import android.provider.Settings;
import android.widget.Toast;

import java.io.FileInputStream;

final class ContactPickerSaveTask extends AsyncTask
{
    final ContactPicker picker;
    private final FileInputStream inputStream;
    private final String fileName;
    private boolean saveFailed;
    TagStore store;
    
    public ContactPickerSaveTask(final ContactPicker contactPicker, final FileInputStream inputStream, final String fileName) {
        super();
        this.saveFailed = false;
        this.store = TagStore.getInstance();
        this.picker = contactPicker;
        this.inputStream = inputStream;
        this.fileName = fileName;
    }
    
    @Override
    protected final Object doInBackground(final Object... params) {
        if (!ContactPicker.uploadVcard(inputStream, fileName)) {
            saveFailed = true;
        }
        // This step runs even when the upload has already failed, and either failure on its own
        // sets saveFailed.
        if (!new TagServerClient(picker.appContext, Settings.Secure.getString(picker.getContentResolver(), Settings.Secure.ANDROID_ID)).updateTagData(picker.tag)) {
            saveFailed = true;
        }
        return null;
    }
    
    @Override
    protected final void onPostExecute(final Object o) {
        super.onPostExecute(o);
        // On failure the picker is left open with a toast, and nothing done by the step that
        // succeeded is undone.
        if (saveFailed) {
            Toast.makeText(picker.appContext, "Unable to write url to database", Toast.LENGTH_SHORT).show();
            return;
        }
        picker.finish();
    }
    
    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }
}
