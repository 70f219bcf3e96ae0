package com.dalvilio.tagmanager;

import android.graphics.Bitmap;
import android.os.AsyncTask;

final class LoadTagImageTask extends AsyncTask
{
    // The calling activity.
    final TagInfoActivity activity;

    private LoadTagImageTask(TagInfoActivity activity)
    {
        this.activity = activity;
    }

    /**
     * The byte argument only selects this constructor; its value is ignored.
     */
    LoadTagImageTask(TagInfoActivity activity, byte unused)
    {
        this(activity);
    }

    // Load the tag image in a background thread.
    @Override
    protected final Object doInBackground(Object... params)
    {
        TagState[] states = (TagState[]) params;
        // Only the first TagState is used; every caller passes exactly one.
        return TagInfoActivity.loadTagImage(states[0]);
    }

    // Run when the image is loaded. Show it if there is one.
    @Override
    protected final void onPostExecute(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        // A null bitmap leaves the current map image in place.
        if (bitmap != null)
            this.activity.staticMapView.setImageBitmap(bitmap);
    }
}
