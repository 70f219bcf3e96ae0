/*
 * When the write dialog is cancelled, first stops the pending write task of a
 * TagCreateBaseActivity_new, then resets that activity's state.
 */
package com.dalvilio.tagmanager;

import android.content.DialogInterface;

final class CancelWriteListenerNew implements DialogInterface.OnCancelListener {
  final TagCreateBaseActivity_new activity;

  CancelWriteListenerNew(final TagCreateBaseActivity_new activity) {
    this.activity = activity;
  }

  @Override
  public final void onCancel(final DialogInterface dialog) {
    TagCreateBaseActivity_new.cancelWriteTask(this.activity);
    activity.resetState();
  }
}
