/*
 * Saves a YouTube video id as a type 14 tag. onPreExecute keeps the old type and writes type 14
 * and the id into activity.tag. doInBackground uploads the tag through
 * TagServerClient.updateTagData. onPostExecute restores the type with a toast on failure, or
 * stores the tag in TagStore and closes the dialog, showing a toast if that local save fails.
 */
package com.dalvilio.tagmanager;

import android.os.AsyncTask;
import android.provider.Settings.Secure;
import android.widget.Toast;

final class YoutubeSaveTask extends AsyncTask<Void, Void, Void> {
  TagStore localStore = TagStore.getInstance();
  private boolean failed = false;
  // The tag's type before this save; a refused save puts it back.
  private int previousType;
  final DialogYoutubeActivity activity;

  YoutubeSaveTask(DialogYoutubeActivity activity) {
    this.activity = activity;
  }

  protected final Void doInBackground(Void... params) {
     TagServerClient serverHandler
       = new TagServerClient(activity.appContext, Secure.getString(activity.getContentResolver(),
          Secure.ANDROID_ID));
     // The client is built with the device's ANDROID_ID, and only a false updateTagData result
     // marks the run as failed.
     if (!serverHandler.updateTagData(activity.tag))
       failed = true;

    return null;
  }

  protected final void onPostExecute(Void unused) {
    super.onPostExecute(unused);

    if (failed) {
      // The id written in onPreExecute is not removed; only the type goes back.
      activity.tag.setType(previousType);
      String text = "Unable to write url to database";
      int duration = Toast.LENGTH_SHORT;
      Toast toast = Toast.makeText(activity.appContext, text, duration);
      toast.show();
    } else {
      TagStore tagStore = TagStore.getInstance();
      if (tagStore.saveTag(activity.tag)) {
        activity.finish();
      } else {
        String text = "Unable to update the tag locally";
        int duration = Toast.LENGTH_SHORT;
        Toast toast = Toast.makeText(activity.appContext, text, duration);
        toast.show();
      }
    }
  }

  protected final void onPreExecute() {
    
    // Runs on the UI thread, so videoIdEditText is read here before the background upload.
    previousType = activity.tag.getType();
    activity.tag.setType(14);
    activity.tag.setValue(14, "id", activity.videoIdEditText.getText().toString());

    super.onPreExecute();
  }
}
