/*
 * Starts a NameSaveTask on every click of the name dialog's save button, with no unchanged-input
 * check or validation.
 */
package com.dalvilio.tagmanager;

import android.view.View;

final class NameClickListener implements View.OnClickListener {
  final DialogNameActivity activity;

  NameClickListener(DialogNameActivity activity) {
    this.activity = activity;
  }

  public final void onClick(View v) {
    NameSaveTask saveTask = new NameSaveTask(activity);
    saveTask.execute();
  }
}
