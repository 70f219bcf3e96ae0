package com.dalvilio.tagmanager;

import android.content.Intent;
import android.view.View;

/**
 * Opens the login screen and finishes this one, so Back does not return here.
 */
final class EnterLoginClickListener implements View.OnClickListener {
	// The calling activity.
	final TagEnterActivity activity;

	EnterLoginClickListener(TagEnterActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View arg0) {
		// Start the login screen.
		this.activity.startActivity(new Intent(this.activity, TagLoginActivity.class));
		
		// Close this screen.
		this.activity.finish();
	}
}
