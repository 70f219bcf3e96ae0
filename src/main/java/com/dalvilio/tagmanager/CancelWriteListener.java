/*
 * When the write dialog is cancelled, first stops the activity's pending write task, then resets
 * the activity's state so a new write can start.
 */
package com.dalvilio.tagmanager;

import android.content.DialogInterface;

final class CancelWriteListener implements DialogInterface.OnCancelListener {
  final TagCreateBaseActivity activity;

  CancelWriteListener(final TagCreateBaseActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onCancel(final DialogInterface dialog) {
    TagCreateBaseActivity.cancelWriteTask(this.activity);
    this.activity.resetState();
  }
}
