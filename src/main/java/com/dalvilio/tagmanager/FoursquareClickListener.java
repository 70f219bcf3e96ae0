/*
 * Drives the Foursquare dialog's save button. An unchanged venue id on a type 11 tag closes the
 * dialog; anything else starts a FoursquareSaveTask.
 */
package com.dalvilio.tagmanager;

import android.view.View;

final class FoursquareClickListener implements View.OnClickListener {
  final DialogFoursquareActivity activity;

  FoursquareClickListener(DialogFoursquareActivity activity) {
    this.activity = activity;
  }

  public final void onClick(View v) {
    // Unchanged input: close without saving.
    if (activity.foursquareId.equals(activity.foursquareEditText.getText().toString()) &&
        activity.tag.getType() == 11) {
      activity.finish();
    } else {
      // There is no validation, so even an empty id is saved.
      FoursquareSaveTask saveTask = new FoursquareSaveTask(activity);
      saveTask.execute();
    }
  }
}
