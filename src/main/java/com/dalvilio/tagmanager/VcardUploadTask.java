/*
 * Uploads a vCard stream off the main thread through ContactPicker.uploadVcard, and afterwards
 * shows a short toast on the activity's application context if the upload reported failure. The
 * failed flag is set in doInBackground and read in onPostExecute, and AsyncTask runs the second
 * only after the first has finished.
 */
package com.dalvilio.tagmanager;

import android.os.AsyncTask;
import android.widget.Toast;

import java.io.FileInputStream;

final class VcardUploadTask extends AsyncTask<Void, Void, Void>
{
    final TagCreateContactActivity activity;
    private final FileInputStream stream;
    private boolean failed = false;
    private final String fileName;

    public VcardUploadTask(final TagCreateContactActivity activity, final FileInputStream stream, final String fileName)
    {
        super();
        this.activity = activity;

        this.stream = stream;
        this.fileName = fileName;
    }

    @Override
    protected final Void doInBackground(final Void... params)
    {
        // A false result only sets the flag; the toast has to wait for onPostExecute because it
        // must be shown on the main thread.
        if (!ContactPicker.uploadVcard(this.stream, this.fileName)) {
            this.failed = true;
        }
        return null;
    }

    @Override
    protected final void onPostExecute(final Void aVoid)
    {
        super.onPostExecute(aVoid);

        if (this.failed) {
            final Toast toast = Toast.makeText(this.activity.getApplicationContext(), "Unable to write url to database", Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
    }
}
