/*
 * Renames a tag. onPreExecute writes the typed name into activity.tag, doInBackground sends the
 * tag with TagServerClient.updateTag, and onPostExecute stores it in TagStore and closes the
 * dialog.
 */
package com.dalvilio.tagmanager;

import android.os.AsyncTask;
import android.provider.Settings.Secure;

final class NameSaveTask extends AsyncTask<Void, Void, Void> {
  TagStore localStore = TagStore.getInstance();
  private boolean failed = false;
  final DialogNameActivity activity;

  NameSaveTask(DialogNameActivity activity) {
    this.activity = activity;
  }

  protected final Void doInBackground(Void... params) {
     TagServerClient serverHandler 
       = new TagServerClient(activity.appContext, Secure.getString(activity.getContentResolver(),
          Secure.ANDROID_ID));
     if(!serverHandler.updateTag(activity.tag))
      failed = true;
    

    return null;
  }
  
  protected final void onPostExecute(Void unused) {
    super.onPostExecute(unused);

    if (failed) {
      // Errors go to the dialog's invalidNameText instead of a toast. The new name is not
      // reverted, so the tag keeps it while the dialog stays open.
      activity.invalidNameText.setText("Error: Unable to write name to database");
    } else {
      TagStore tagStore = TagStore.getInstance();
      if (tagStore.saveTag(activity.tag)) {
        activity.finish();
      } else {
        activity.invalidNameText.setText("Error: Unable to update the tag locally");
      }
    }
  }

  protected final void onPreExecute() {
    
    activity.tag.setName(activity.nameEditText.getText().toString());
    
    super.onPreExecute();
  }
}
