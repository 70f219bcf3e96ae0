/*
 * Saves the email fields as a type 5 tag. onPreExecute, on the UI thread, keeps the old type and
 * copies four values from the dialog into activity.tag. doInBackground uploads the tag with
 * TagServerClient.updateTagData. onPostExecute restores the type and shows a toast on upload
 * failure, or stores the tag in TagStore and closes the dialog.
 */
package com.dalvilio.tagmanager;

import android.os.AsyncTask;
import android.provider.Settings.Secure;
import android.widget.Toast;

final class EmailSaveTask extends AsyncTask<Void, Void, Void> {
  TagStore localStore = TagStore.getInstance();
  private boolean failed = false;
  // The tag's type before this save; a refused save puts it back.
  private int previousType;
  final DialogEmailActivity activity;
  
  EmailSaveTask(DialogEmailActivity activity) {
    this.activity = activity;
  }
  
  protected final Void doInBackground(Void... params) {
     TagServerClient serverHandler
       = new TagServerClient(activity.appContext, Secure.getString(activity.getContentResolver(),
          Secure.ANDROID_ID));
     // The failed flag set here is read in onPostExecute, which AsyncTask runs on the UI thread
     // after this method returns.
     if (!serverHandler.updateTagData(activity.tag))
       failed = true;

    return null;
  }
  
  protected final void onPostExecute(Void unused) {
    super.onPostExecute(unused);

    if (failed) {
      // Only the type reverts; the four values written in onPreExecute stay on the tag.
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
    activity.tag.setType(5);
    // An empty cc field is stored as an empty string rather than skipped.
    activity.tag.setValue(5, "to", activity.toEditText.getText().toString());
    activity.tag.setValue(5, "cc", activity.ccEditText.getText().toString());
    activity.tag.setValue(5, "subject", activity.subjectEditText.getText().toString());
    activity.tag.setValue(5, "message", activity.messageEditText.getText().toString());

    super.onPreExecute();
  }
}
