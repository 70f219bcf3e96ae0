/*
 * Timer task for TagCreateBaseActivity_new that dismisses an alert dialog and then cancels its own
 * timer. The dismissal runs once and the timer thread stops.
 */
package com.dalvilio.tagmanager;

import android.app.AlertDialog;

import java.util.Timer;
import java.util.TimerTask;

final class DismissDialogTaskNew extends TimerTask {
	private final Timer timer;
	final TagCreateBaseActivity_new activity;
	private final AlertDialog dialog;

	DismissDialogTaskNew(final TagCreateBaseActivity_new activity,
			final AlertDialog dialog, final Timer timer) {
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
