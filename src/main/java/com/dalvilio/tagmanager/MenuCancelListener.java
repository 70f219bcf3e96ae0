/*
 * Cancel handler for a menu-screen dialog; cancelling passes the owning activity to the static
 * dismissMenu.
 */
package com.dalvilio.tagmanager;

import android.content.DialogInterface;

final class MenuCancelListener implements DialogInterface.OnCancelListener
{
	// The calling activity.
	final TagMenuActivity activity;

	MenuCancelListener(TagMenuActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) 
	{
		TagMenuActivity.dismissMenu(this.activity);	
	}
}
