/*
 * Dialog button handler that starts a background claim for the stored tag id and then calls the
 * menu activity's finishClaim.
 */
package com.dalvilio.tagmanager;

import android.content.DialogInterface;

final class ClaimTagClickListener implements DialogInterface.OnClickListener {
	
	// The calling activity.
	final TagMenuActivity activity;
	
	private final String tagId;
	
	ClaimTagClickListener(TagMenuActivity activity, String id)
	{
		this.activity = activity;
		this.tagId = id;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) 
	{
		new ClaimTagTask(this.activity,this.tagId).execute(new Void[0]);
		
		// execute returns at once, so finishClaim runs before the claim task has finished.
		TagMenuActivity.finishClaim(this.activity);
	}

}
