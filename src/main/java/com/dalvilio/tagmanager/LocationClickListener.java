/*
 * Starts a LocationSaveTask on every click of the location dialog's save button, with no
 * unchanged-input check and no validation.
 */
package com.dalvilio.tagmanager;

import android.view.View;

final class LocationClickListener implements View.OnClickListener {
  final DialogLocationActivity activity;

  LocationClickListener(DialogLocationActivity activity) {
    this.activity = activity;
  }

  public final void onClick(View v) {
    LocationSaveTask saveTask = new LocationSaveTask(activity);
    saveTask.execute();
  }
}
