package com.dalvilio.tagmanager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

/**
 * Dialog for editing the config info of a tag:
 *    the field for data entry
 *    the Update button
 */
public class DialogBluetoothActivity extends Activity {

	private Button updateButton;		// Update Bluetooth Info button
	EditText macAddressEditText;
	String macAddress;
	boolean dirty = false;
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
		
		setContentView(R.layout.dialog_bluetooth);     
 
		setTitle("Bluetooth Tag Info");
		
		macAddressEditText = (EditText)findViewById(R.id.edit_bluetooth_mac_address);

        updateButton = (Button) findViewById(R.id.update_bluetooth_btn);
        // The listener is given this activity. The tag field is assigned in onResume, which runs
        // before the button can be clicked.
        updateButton.setOnClickListener(new DialogBluetoothSaveListener(this));
	}

	@Override
	protected void onResume()
	{
		// Reloaded from the intent on every resume. The field is reset to the "mac_address" value
		// of data slot 7, replacing unsaved typing.
		tag = (Tag2)getIntent().getSerializableExtra("tag");
		macAddress = tag.getValue(7, "mac_address");
		macAddressEditText.setText(macAddress);
		super.onResume();
	}
}
