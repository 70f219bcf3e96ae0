/*
 * Click handler on the login screen that opens the create-account screen.
 */
package com.dalvilio.tagmanager;

import android.content.Intent;
import android.view.View;

final class CreateAccountClickListener implements View.OnClickListener {
	
	// The calling activity.
	final TagLoginActivity activity;
	
	CreateAccountClickListener(TagLoginActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View arg0) {
		Intent intent = new Intent(activity, TagCreateAccountActivity.class);
		// FLAG_ACTIVITY_NO_HISTORY keeps the create-account screen off the back stack once the
		// user leaves it.
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		activity.startActivity(intent);
	}

}
