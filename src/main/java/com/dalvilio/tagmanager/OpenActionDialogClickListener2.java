/*
 * Click handler that opens the action dialog screen and passes the info screen's tag as the "tag"
 * extra.
 */
package com.dalvilio.tagmanager;

import android.content.Intent;
import android.view.View;

final class OpenActionDialogClickListener2 implements View.OnClickListener {
	final TagInfoActivity activity;

	OpenActionDialogClickListener2(TagInfoActivity activity)
	{
		this.activity =  activity;
	}

	@Override
	public void onClick(View v) {
		Intent actionsIntent = new Intent(activity, ActionDialogActivity.class);
		actionsIntent.putExtra("tag",activity.tag);
		// The dialog's result returns to the info screen under request code 1002.
		activity.startActivityForResult(actionsIntent, 1002);
	}
}
