/*
 * Answers both buttons of the about dialog from one method, which tells them apart by the which
 * code and always closes the dialog at the end.
 */
package com.dalvilio.tagmanager;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * The about dialog's buttons: Ok closes it, Report sends the about text by e-mail.
 */
final class AboutDialogListener implements DialogInterface.OnClickListener {
	final EditPreferences activity;

	AboutDialogListener(EditPreferences activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_NEGATIVE) {
			Intent intent = new Intent(Intent.ACTION_SEND);
			// The message/rfc822 type marks the content as a mail message, so the chooser offers
			// apps that send mail.
			intent.setType("message/rfc822");
			intent.putExtra(Intent.EXTRA_SUBJECT, "Tag Manager report");
			intent.putExtra(Intent.EXTRA_TEXT, this.activity.aboutText);
			// The chooser lets the person pick the e-mail app.
			this.activity.startActivity(Intent.createChooser(intent, "Send report"));
		}
		// Runs for every button, so Ok and Report both close the dialog; Report closes it after
		// the chooser has started.
		dialog.dismiss();
	}
}
