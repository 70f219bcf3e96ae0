package com.dalvilio.tagmanager;

import android.content.Intent;
import android.os.AsyncTask;
import android.provider.Settings;
import android.widget.Toast;

final class LoginTask extends AsyncTask
{
	// The calling activity.
    final TagLoginActivity activity;

    private boolean notFound = true; // Cleared when either server accepts the credentials.
	private String username;
	private String password;

	public LoginTask(TagLoginActivity activity, String username, String password) {
		super();
        
        // Save the activity
        this.activity = activity;
        
		this.username = username;
		this.password = password;
	}
	
	// Initiate the authentication process with the server.
	@Override
	protected final Object doInBackground(Object... params) 
    {
	    // Get the device Id that is saved in the android settings.
        String deviceId = 
        		Settings.Secure.getString(this.activity.contentResolver, Settings.Secure.ANDROID_ID);
    

        ServerApiClient apiClient = new ServerApiClient(this.activity.context, deviceId);
        // Both servers are tried every time; acceptance by either one counts as a successful
        // login.
        if(apiClient.authenticate(this.username, this.password))
        {
        	this.notFound = false;
        }
        
        TagServerClient serverClient = new TagServerClient(this.activity.context, deviceId);
        // This server gets the lower-cased username, while the first gets it as typed and the
        // typed form is what gets saved.
        if(serverClient.login(this.username.toLowerCase(), this.password))
        {
            this.notFound = false;
        }
        
        return null;
    }
    
    @Override
	protected final void onPostExecute(Object result)
	{
	    super.onPostExecute(result);
	    
	    // Not found so show an error.
	    if(this.notFound)
	    {
	        Toast.makeText(this.activity.context, 
	        		"Account not found!\nPlease try again.", Toast.LENGTH_SHORT).show();
	    }
	    else // Found so save their credentials and continue.
	    {
	    	// Saved first so that loadCredentials fills the store from these new values.
	    	ServerPrefs.saveCredentials(this.activity.context, this.username, this.password);
	
	        // Copy them to the local store.
	    	ServerPrefs.loadCredentials(this.activity.context);
	    	// Both branches use request code 1001; launchedFromTag only picks the next screen.
	    	if(!this.activity.launchedFromTag)
	    	{
	    		// Launch the Menu Activity.
				Intent intent = new Intent(this.activity, TagMenuActivity.class);
				this.activity.startActivityForResult(intent, 1001);
	    	}
	    	else
	    	{
	    		// Launch the Create Activity.
				Intent intent = new Intent(this.activity, TagCreateActivity.class);
				this.activity.startActivityForResult(intent, 1001);
	    	}
	    }
	}

	@Override
	protected final void onPreExecute()
    {
        super.onPreExecute();

        // Nothing to do.
	}
}
