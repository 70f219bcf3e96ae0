/*
 * Click handler on the menu screen that opens the tag creation screen, leaving the menu beneath
 * it.
 */
package com.dalvilio.tagmanager;

import android.content.Intent;
import android.view.View;

final class OpenCreateTagClickListener implements View.OnClickListener {
	final TagMenuActivity activity;

	OpenCreateTagClickListener(TagMenuActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View arg0) {
		this.activity.startActivity(new Intent(this.activity, TagCreateActivity.class));
	}
}
