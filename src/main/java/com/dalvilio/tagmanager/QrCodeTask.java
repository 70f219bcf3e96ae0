/*
 * Builds a QR code bitmap off the UI thread with TagQRcodeActivity.fetchQrBitmap, using only the
 * first execute argument as content. It then shows the bitmap in the activity's image view.
 */
package com.dalvilio.tagmanager;

import android.graphics.Bitmap;
import android.os.AsyncTask;

final class QrCodeTask extends AsyncTask
{
    final TagQRcodeActivity activity;
    
    private QrCodeTask(final TagQRcodeActivity activity) {
        super();
        this.activity = activity;
    }
    
    QrCodeTask(final TagQRcodeActivity activity, final byte marker) {
        this(activity);
    }
    
    @Override
    protected final Object doInBackground(final Object... params) {
        final String[] contents = (String[])params;
        return TagQRcodeActivity.fetchQrBitmap(contents[0]);
    }
    
    @Override
    protected final void onPostExecute(final Object o) {
        final Bitmap bitmap = (Bitmap)o;
        // A null bitmap changes nothing, so the progress indicator stays visible.
        if (bitmap != null) {
            activity.qrImageView.setImageBitmap(bitmap);
            activity.hideProgress();
        }
    }
}
