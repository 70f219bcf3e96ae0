/*
 * Click handler that reads the email and password fields when clicked and passes them to a new
 * LoginTask, which runs in the background.
 */
package com.dalvilio.tagmanager;

import android.view.View;

final class LoginClickListener implements View.OnClickListener {
	// The calling activity.
	final TagLoginActivity activity;

	LoginClickListener(TagLoginActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View arg0) {
		new LoginTask(this.activity, this.activity.emailField.getText().toString(),
				this.activity.passwordField.getText().toString()).execute(new Void[0]);
	}
}
