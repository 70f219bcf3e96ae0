/*
 * Cancel handler for the claim dialog on the menu screen; cancelling does nothing, so no claim
 * task is started.
 */
package com.dalvilio.tagmanager;

import android.content.DialogInterface;

final class ClaimCancelListener implements DialogInterface.OnCancelListener
{
	// The calling activity.
	final TagMenuActivity activity;

	ClaimCancelListener(TagMenuActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) 
	{
		// Do nothing.
	}
}
