/*
 * Click handler on the menu screen that opens the screen listing all tags, leaving the menu
 * beneath it.
 */
package com.dalvilio.tagmanager;

import android.content.Intent;
import android.view.View;

final class OpenViewAllClickListener implements View.OnClickListener {
	final TagMenuActivity activity;

	OpenViewAllClickListener(TagMenuActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View arg0) {
		this.activity.startActivity(new Intent(this.activity, TagViewAllActivity.class));
	}
}
