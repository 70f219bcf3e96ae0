/*
 * Click handler in the action dialog that opens the application dialog screen, passing the
 * dialog's tag as the "tag" extra.
 */
package com.dalvilio.tagmanager;

import android.content.Intent;
import android.view.View;

final class OpenApplicationDialogClickListener implements View.OnClickListener {
	final ActionDialogActivity activity;

	OpenApplicationDialogClickListener(ActionDialogActivity activity)
	{
		this.activity =  activity;
	}

	@Override
	public void onClick(View v) {
		Intent appIntent = new Intent(activity, DialogApplicationActivity.class);
		appIntent.putExtra("tag",activity.tag);
		activity.startActivityForResult(appIntent, 1002);
		// Finishing right after the launch takes the action dialog off the back stack, so the
		// application dialog replaces it.
		activity.finish();
	}
}
