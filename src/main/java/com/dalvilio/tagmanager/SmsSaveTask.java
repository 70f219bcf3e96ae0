/*
 * Saves the phone number and subject as a type 3 tag. onPreExecute, on the UI thread, keeps the
 * old type and writes type 3 plus both values into activity.tag. doInBackground uploads the tag
 * through TagServerClient.updateTagData. onPostExecute restores the type and shows a toast if the
 * upload failed, or stores the tag in TagStore and closes the dialog.
 */
package com.dalvilio.tagmanager;

import android.os.AsyncTask;
import android.provider.Settings.Secure;
import android.widget.Toast;

final class SmsSaveTask extends AsyncTask<Void, Void, Void> {
  TagStore localStore = TagStore.getInstance();
  private boolean failed = false;
  // The tag's type before this save; a refused save puts it back.
  private int previousType;
  final DialogSmsActivity activity;
  
  SmsSaveTask(DialogSmsActivity activity) {
    this.activity = activity;
  }
  
  protected final Void doInBackground(Void... params) {
     TagServerClient serverHandler
       = new TagServerClient(activity.appContext, Secure.getString(activity.getContentResolver(),
          Secure.ANDROID_ID));
     // Only a false result from updateTagData counts as failure; the client is keyed by the
     // device's ANDROID_ID.
     if (!serverHandler.updateTagData(activity.tag))
       failed = true;

    return null;
  }
  
  protected final void onPostExecute(Void unused) {
    super.onPostExecute(unused);

    if (failed) {
      // Only the type goes back; the number and subject written in onPreExecute remain on the tag.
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
    
    previousType = activity.tag.getType();
    activity.tag.setType(3);
    activity.tag.setValue(3, "number", activity.phoneNumberEditText.getText().toString());
    activity.tag.setValue(3, "subject", activity.subjectEditText.getText().toString());

    super.onPreExecute();
  }
}
