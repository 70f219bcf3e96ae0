/*
 * Drives the Wi-Fi dialog's save button. An unchanged SSID and password on a type 8 tag close the
 * dialog; otherwise a WifiSaveTask starts.
 */
package com.dalvilio.tagmanager;

import android.view.View;

final class WifiClickListener implements View.OnClickListener {
  final DialogWifiActivity activity;

  WifiClickListener(DialogWifiActivity activity) {
    this.activity = activity;
  }

  public final void onClick(View v) {
    // Unchanged input: close without saving.
    if (activity.ssid.equals(activity.ssidEditText.getText().toString()) &&
        activity.password.equals(activity.pskEditText.getText().toString()) && 
        activity.tag.getType() == 8) {
      activity.finish();
    } else {
      // Neither field is validated, so empty values are saved too.
      WifiSaveTask saveTask = new WifiSaveTask(activity);
      saveTask.execute();
    }
  }
}
