package com.dalvilio.tagmanager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

/**
 * Dialog for editing the config info of a tag:
 *    the fields for data entry
 *    the Update button
 */
public class DialogWifiActivity extends Activity {

	private Button updateButton;		// Update Wifi Info button
	EditText ssidEditText;
	EditText pskEditText;
	String ssid;
	String password;
	private String security;
	Context appContext;
	Tag2 tag;

	@Override protected void onPause() {
		super.onPause();
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = getApplicationContext();
		
		setContentView(R.layout.dialog_wifi);     

		setTitle("Wifi Tag Info");
		
		ssidEditText = (EditText)findViewById(R.id.edit_wifi_ssid);
		pskEditText = (EditText)findViewById(R.id.edit_wifi_psk);

        updateButton = (Button) findViewById(R.id.update_wifi_btn);
        // The listener is given this activity. The tag field is assigned in onResume, which runs
        // before the button can be clicked.
        updateButton.setOnClickListener(new WifiClickListener(this));
	}

	@Override
	protected void onResume()
	{
		// Reloaded from the intent on every resume. The SSID and password fields are reset to the
		// "ssid" and "password" values of data slot 8.
		tag = (Tag2)getIntent().getSerializableExtra("tag");
		ssid = tag.getValue(8, "ssid");
		password = tag.getValue(8, "password");
		security = tag.getValue(8, "security");
		ssidEditText.setText(ssid);
		pskEditText.setText(password);
		super.onResume();
	}
}
