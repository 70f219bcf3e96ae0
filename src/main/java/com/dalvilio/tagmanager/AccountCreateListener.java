/*
 * Reads the sign-up form when its button is clicked and checks the e-mail and that both password
 * fields agree. Only then does it start a CreateAccountTask with the form's values; a failed check
 * shows a toast and sends nothing.
 */
package com.dalvilio.tagmanager;

import android.view.View;

final class AccountCreateListener implements View.OnClickListener {
	// The calling activity.
	final TagCreateAccountActivity activity;

	AccountCreateListener(TagCreateAccountActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View arg0) {
		String email = this.activity.emailField.getText().toString();
		String password = this.activity.passwordField.getText().toString();

		// Refuse what the server should never see.
		if (!InputValidator.isValidEmail(email))
		{
			TagCreateAccountActivity.showToast(this.activity, "Please enter a valid e-mail address.");
			return;
		}
		// The passwords are compared exactly, so a trailing space in one field counts as a
		// mismatch, while two empty fields pass.
		if (!password.equals(this.activity.verifyField.getText().toString()))
		{
			TagCreateAccountActivity.showToast(this.activity, "The passwords do not match.");
			return;
		}

		// Ask the server for the new account.
		new CreateAccountTask(this.activity, new AccountInfo(this.activity.firstNameField.getText().toString(),
				this.activity.lastNameField.getText().toString(), email, password)).execute(new Void[0]);
	}
}
