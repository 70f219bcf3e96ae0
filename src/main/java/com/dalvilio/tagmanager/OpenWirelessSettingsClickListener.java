/*
 * Dialog button handler on the menu screen that sends the user to the system wireless settings.
 */
package com.dalvilio.tagmanager;

import android.content.DialogInterface;
import android.content.Intent;

final class OpenWirelessSettingsClickListener implements DialogInterface.OnClickListener {
	// The calling activity.
	final TagMenuActivity activity;

	OpenWirelessSettingsClickListener(TagMenuActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) 
	{
		// ACTION_WIRELESS_SETTINGS opens the system settings page, and the menu activity stays
		// beneath it on the back stack.
		Intent intentNFCSettings = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
		this.activity.startActivity(intentNFCSettings); 
	}
}
