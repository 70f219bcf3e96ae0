/*
 * Click handler on the entry screen that opens the create-account screen; unlike the login
 * handler, it leaves the entry screen running beneath it.
 */
package com.dalvilio.tagmanager;

import android.content.Intent;
import android.view.View;

final class EnterCreateAccountClickListener implements View.OnClickListener {
	// The calling activity.
	final TagEnterActivity activity;

	EnterCreateAccountClickListener(TagEnterActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View arg0) {
		// Start the Create Account Activity.
		this.activity.startActivity(new Intent(this.activity, TagCreateAccountActivity.class));
	}

}
