/*
 * Click handler on the tag info screen that opens the location dialog screen, passing the current
 * tag as the "tag" extra.
 */
package com.dalvilio.tagmanager;

import android.content.Intent;
import android.view.View;

final class OpenLocationDialogClickListener implements View.OnClickListener {
	final TagInfoActivity activity;

	OpenLocationDialogClickListener(TagInfoActivity activity)
	{
		this.activity =  activity;
	}

	@Override
	public void onClick(View v) {
		Intent locationIntent = new Intent(activity, DialogLocationActivity.class);
		locationIntent.putExtra("tag",activity.tag);
		// The dialog's result returns to the info screen with request code 1002.
		activity.startActivityForResult(locationIntent, 1002);
	}
}
