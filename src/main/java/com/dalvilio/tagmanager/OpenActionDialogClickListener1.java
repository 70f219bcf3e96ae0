/*
 * Click handler on the tag info screen that opens the action dialog screen and passes the current
 * tag as the "tag" extra.
 */
package com.dalvilio.tagmanager;

import android.content.Intent;
import android.view.View;

final class OpenActionDialogClickListener1 implements View.OnClickListener {
	final TagInfoActivity activity;

	OpenActionDialogClickListener1(TagInfoActivity activity)
	{
		this.activity =  activity;
	}

	@Override
	public void onClick(View v) {
		Intent actionsIntent = new Intent(activity, ActionDialogActivity.class);
		actionsIntent.putExtra("tag",activity.tag);
		// Request code 1002 is returned to this activity's onActivityResult when the action dialog
		// closes.
		activity.startActivityForResult(actionsIntent, 1002); 
	}
}
