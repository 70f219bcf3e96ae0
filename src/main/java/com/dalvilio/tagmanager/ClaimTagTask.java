package com.dalvilio.tagmanager;

import android.os.AsyncTask;
import android.provider.Settings;

final class ClaimTagTask extends AsyncTask {
	
	// The calling activity.
	final TagMenuActivity activity;
	
	/**
	 * Set on both paths of doInBackground, so onPostExecute always finds a result with a message.
	 */
	TagMenuResult result = null;	 			// The result of the claim operation.
	String tagId = null;						// The id of the tag to be claimed.
	
	ClaimTagTask(TagMenuActivity activity, String tagId)
	{
		this.activity = activity;
		
		// Save the Id of the tag to claim.
		this.tagId = tagId;
	}

	// Claim the tag in the background thread.
	@Override
	protected final Object doInBackground(Object... arg0) {
		// The value passed to onPostExecute mirrors what claimTag returned.
		Boolean status = false;	// Claimed status.
		
		// Get the device Id that is saved in the android settings.
        String deviceId = Settings.Secure.getString(this.activity.contentResolver, 
        		Settings.Secure.ANDROID_ID);
        
        // Create a new instance of the server api class.
        TagServerClient client = new TagServerClient(this.activity.context, deviceId);
        
     // Attempt to claim the tag.
		if (client.claimTag(this.tagId) == false)
        {
        	// Create the error.
        	this.result = new TagMenuResult(this.activity,
        			"We were unable to claim this tag");
        	status = false;
        }
        else
        {
        	// Create the success.
        	this.result = new TagMenuResult(this.activity, "Tag is now yours");
        	status = true;
        }
        
        // Return the status, true for success, false for failure.
        return status;
	}
	
	// Report the result of the claim.
	@Override
	protected final void onPostExecute(Object result)
	{
		// Carries the boolean returned by doInBackground; true only when the server accepted the
		// claim.
		Boolean status = (Boolean) result;
		super.onPostExecute(status);
		
     // Show the result message.
	 if (this.result.message != null)
	 {
		 // Shown on success and failure alike; both fixed messages are non-null.
		 TagMenuActivity.showMessage(this.activity, this.result.message);
	 }
	    
	 // Success only hides the progress indicator; the store is not updated with the claimed tag
	 // here.
	 if (status) // Success
	 {
		 // Hide the progress indicator.
		KeyboardHelper.hideProgress(this.activity.context, 
				this.activity.dialogShown);
	 }
	 else
	 {
		 // Show an error to the user.
		 KeyboardHelper.showError(this.activity.context, 
				 this.activity.dialogShown);
	 }
	}
}
