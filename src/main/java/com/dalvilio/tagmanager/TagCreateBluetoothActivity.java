/*
 * Fills the base editor's hooks for a MAC address and a name. validateInput checks the address,
 * writeFields puts both into the tag under type 7, and applyTagFields adds the owner from TagStore
 * before the local save.
 */
package com.dalvilio.tagmanager;

import android.widget.EditText;

/**
 * Editor for Bluetooth tags, which use type code 7.
 */
public class TagCreateBluetoothActivity extends TagCreateBaseActivity {
	public EditText macAddressField;
	public EditText nameField;


	@Override
	public final void inflateLayout() {
		setContentView(R.layout.create_bluetooth);
	}

	@Override
	public final void bindViews() {
        macAddressField = (EditText)findViewById(R.id.create_bluetooth_mac_address);
		nameField = (EditText)findViewById(R.id.create_bluetooth_name);
	}

	@Override
	public final void populateFields(Tag2 tag) {
        macAddressField.setText(tag.getValue(7,"mac_address"));
		nameField.setText(tag.getName());
	}

	/**
	 * There is nothing to clear, so the fields keep their text after a cancelled write.
	 */
	@Override
	public final void resetFields(Tag2 tag) {
	}

	@Override
	public final ResultStatus validateInput() {
		ResultStatus status = new ResultStatus(true, null);
        // A typed 00:1A:7D:DA:71:13 passes, while 001A7DDA7113 without colons fails.
        if (!InputValidator.isValidMacAddress(macAddressField.getText())) {
			status = new ResultStatus(false, "Please enter a valid MAC Address");
		}
		return status;
	}

	@Override
	public final void writeFields(Tag2 tag) {
		// Id "0" and type 7 are always written. The "mac_address" key must match populateFields.
		tag.setId("0");
		tag.setName(nameField.getText().toString());
		tag.setType(7);
		tag.setValue(7, "mac_address", macAddressField.getText().toString());
	}

	@Override
	public final void applyTagFields(Tag2 currentTag, TagStore store) {
		currentTag.setOwnerId(store.getOwnerId());
		currentTag.setName(nameField.getText().toString());
	}

}
