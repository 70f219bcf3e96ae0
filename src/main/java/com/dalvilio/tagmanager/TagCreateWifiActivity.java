/*
 * Edits a Wi-Fi tag (type code 8) with an SSID, a password, a security choice and a name. The
 * security choice is a spinner filled from the security string array. It is saved as the selected
 * position written as a decimal string under "security". writeFields also sets id "0" and type 8.
 */
package com.dalvilio.tagmanager;

import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

public class TagCreateWifiActivity extends TagCreateBaseActivity {
	public EditText ssidField;
	public EditText passwordField;
	public EditText nameField;
	public Spinner securitySpinner;
	
	
	@Override
	public final void inflateLayout() {
		setContentView(R.layout.create_wifi);		
	}

	@Override
	public final void bindViews() {
        ssidField = (EditText)findViewById(R.id.create_wifi_ssid);
        passwordField = (EditText)findViewById(R.id.create_wifi_password);
        securitySpinner = (Spinner) findViewById(R.id.create_wifi_spinner_security);
		nameField = (EditText)findViewById(R.id.create_wifi_name);
		
        // The adapter must be set before populateFields calls setSelection.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
        		this, R.array.security, R.layout.my_spinner_text);
        // The spinner uses a custom layout for the closed view and the platform's standard item
        // layout for the drop-down list.
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        securitySpinner.setAdapter(adapter);
        
	}

	@Override
	public final void populateFields(Tag2 tag) {
        ssidField.setText(tag.getValue(8,"ssid"));
        passwordField.setText(tag.getValue(8,"password"));
        // Only a stored "1" selects position 1. Any other stored text, such as "0" or "2", selects
        // position 0.
        if(tag.getValue(8,"security").equals("1"))
        	securitySpinner.setSelection(1);
        else
        	securitySpinner.setSelection(0);
        	
        		
		nameField.setText(tag.getName());
	}

	@Override
	public final void resetFields(Tag2 tag) {
	}

	@Override
	public final ResultStatus validateInput() {
		ResultStatus status = new ResultStatus(true, null);
		// Returns -1 when nothing is selected. That case gets the same SSID message as an empty
		// SSID.
		int securityType = securitySpinner.getSelectedItemPosition();

        // The password is never checked, so an empty password passes.
        if (ssidField.length()<=0 || securityType<0) {
			status = new ResultStatus(false, "Please enter an SSID");
		}
        
		return status;
	}

	@Override
	public final void writeFields(Tag2 tag){
		tag.setId("0");
		tag.setName(nameField.getText().toString());    
		tag.setType(8);
		tag.setValue(8,"ssid",ssidField.getText().toString());		
		tag.setValue(8, "password", passwordField.getText().toString());
        // The spinner position is saved as text; for example, position 1 becomes "1", which
        // populateFields maps back to position 1.
        tag.setValue(8, "security", (Integer.valueOf(securitySpinner.getSelectedItemPosition()).toString()));	
	}

	@Override
	public final void applyTagFields(Tag2 currentTag, TagStore store) {
		// Copies the owner id and name only; the ssid, password and security values stay as they
		// were.
		currentTag.setOwnerId(store.getOwnerId());			
		currentTag.setName(nameField.getText().toString());	
	}

}
