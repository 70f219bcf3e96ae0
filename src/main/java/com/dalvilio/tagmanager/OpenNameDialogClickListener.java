/*
 * Click handler on the tag info screen that opens the name dialog screen, passing the current tag
 * as the "tag" extra.
 */
package com.dalvilio.tagmanager;

import android.content.Intent;
import android.view.View;

final class OpenNameDialogClickListener implements View.OnClickListener {
	final TagInfoActivity activity;

	OpenNameDialogClickListener(TagInfoActivity activity)
	{
		this.activity =  activity;
	}

	@Override
	public void onClick(View v){
		Intent nameIntent = new Intent(activity, DialogNameActivity.class);
		nameIntent.putExtra("tag",activity.tag);
		// Started for a result with request code 1002.
		activity.startActivityForResult(nameIntent, 1002); 
	}
}
