/*
 * Saves the Facebook id and like URL as a type 10 tag. onPreExecute keeps the old type, then
 * writes the new type and both values into activity.tag on the UI thread. doInBackground sends the
 * tag through TagServerClient.updateTagData. onPostExecute undoes the type change and shows a
 * toast on failure, or stores the tag in TagStore and closes the dialog.
 */
package com.dalvilio.tagmanager;

import android.os.AsyncTask;
import android.provider.Settings.Secure;
import android.widget.Toast;

final class FacebookSaveTask extends AsyncTask<Void, Void, Void> {
  TagStore localStore = TagStore.getInstance();
  private boolean failed = false;
  // The tag's type before this save; a refused save puts it back.
  private int previousType;
  final DialogFacebookActivity activity;

  FacebookSaveTask(DialogFacebookActivity activity) {
    this.activity = activity;
  }

  protected final Void doInBackground(Void... params) {
     TagServerClient serverHandler 
       = new TagServerClient(activity.appContext, Secure.getString(activity.getContentResolver(),
          Secure.ANDROID_ID));
     // Only a false return from updateTagData sets failed; the client is tied to the device's
     // ANDROID_ID.
     if(!serverHandler.updateTagData(activity.tag))
       failed = true;

    return null;
  }
  
  protected final void onPostExecute(Void unused) {
    super.onPostExecute(unused);

    if (failed) {
      activity.tag.setType(previousType);
      String text = "Unable to write fbid to database";
      int duration = Toast.LENGTH_SHORT;
      Toast toast = Toast.makeText(activity.appContext, text, duration);
      toast.show();
    } else {
      TagStore tagStore = TagStore.getInstance();
      if (tagStore.saveTag(activity.tag)) {
        activity.finish();
      } else {
        // The server has already accepted the tag at this point, yet the dialog stays open with
        // the new type and values on the tag.
        String text = "Unable to update the tag locally";
        int duration = Toast.LENGTH_SHORT;
        Toast toast = Toast.makeText(activity.appContext, text, duration);
        toast.show();
      }
    }
  }

  protected final void onPreExecute() {
    
    previousType = activity.tag.getType();
    activity.tag.setType(10);
    activity.tag.setValue(10, "fbid", activity.facebookEditText.getText().toString());
    activity.tag.setValue(10, "likeurl", activity.likeUrlEditText.getText().toString());

    super.onPreExecute();
  }
}
