/*
 * Saves the Foursquare venue id as a type 11 tag. onPreExecute keeps the old type and writes type
 * 11 and the id under the venue key into activity.tag on the UI thread. doInBackground uploads it
 * with TagServerClient.updateTagData. onPostExecute restores the type with a toast on failure, or
 * stores the tag in TagStore and closes the dialog.
 */
package com.dalvilio.tagmanager;

import android.os.AsyncTask;
import android.provider.Settings.Secure;
import android.widget.Toast;

final class FoursquareSaveTask extends AsyncTask<Void, Void, Void> {
  TagStore localStore = TagStore.getInstance();
  private boolean failed = false;
  // The tag's type before this save; a refused save puts it back.
  private int previousType;
  final DialogFoursquareActivity activity;
  
  FoursquareSaveTask(DialogFoursquareActivity activity) {
    this.activity = activity;
  }
  
  protected final Void doInBackground(Void... params) {
     TagServerClient serverHandler
       = new TagServerClient(activity.appContext, Secure.getString(activity.getContentResolver(),
          Secure.ANDROID_ID));
     // The failed flag carries the result from this worker thread to onPostExecute; a false result
     // from updateTagData is the only failure detected.
     if (!serverHandler.updateTagData(activity.tag))
       failed = true;

    return null;
  }
  
  protected final void onPostExecute(Void unused) {
    super.onPostExecute(unused);

    if (failed) {
      activity.tag.setType(previousType);
      String text = "Unable to write venue id to database";
      int duration = Toast.LENGTH_SHORT;
      Toast toast = Toast.makeText(activity.appContext, text, duration);
      toast.show();
    } else {
      TagStore tagStore = TagStore.getInstance();
      if (tagStore.saveTag(activity.tag)) {
        activity.finish();
      } else {
        // When the local save fails after a successful upload, the tag keeps type 11 and the new
        // id.
        String text = "Unable to update the tag locally";
        int duration = Toast.LENGTH_SHORT;
        Toast toast = Toast.makeText(activity.appContext, text, duration);
        toast.show();
      }
    }
  }

  protected final void onPreExecute() {
    
    previousType = activity.tag.getType();
    activity.tag.setType(11);
    activity.tag.setValue(11, "venue", activity.foursquareEditText.getText().toString());

    super.onPreExecute();
  }
}
