/*
 * Timer task that dismisses an alert dialog and then cancels its own timer. A scheduled dismissal
 * therefore runs once and stops that timer's thread.
 */
package com.dalvilio.tagmanager;

import android.app.AlertDialog;

import java.util.Timer;
import java.util.TimerTask;

final class DismissDialogTask extends TimerTask {
  private final Timer       timer;
  final TagCreateBaseActivity activity;
  private final AlertDialog dialog;

  DismissDialogTask(final TagCreateBaseActivity activity, final AlertDialog dialog, final Timer timer) {
    super();
    this.activity = activity;

    this.dialog = dialog;
    this.timer = timer;
  }

  @Override
  public final void run() {
    this.dialog.dismiss();
    this.timer.cancel();
  }
}
