/*
 * Form for an application tag, type 9, plugged into TagCreateBaseActivity through its hook
 * methods. writeFields stores the name and the two platform entries under type 9 keys, and
 * populateFields reads the same keys back into the fields. applyTagFields only updates owner and
 * name.
 */
package com.dalvilio.tagmanager;

import android.widget.EditText;

public class TagCreateApplicationActivity extends TagCreateBaseActivity {
	public EditText iosField;
	public EditText androidField;
	public EditText nameField;

	@Override
	public final void bindViews() {
		iosField = (EditText) findViewById(R.id.create_application_ios);
		androidField = (EditText) findViewById(R.id.create_application_android);
		nameField = (EditText) findViewById(R.id.create_application_name);
	}

	@Override
	public final void populateFields(final Tag2 tag) {
		// Type 9 and the keys "ios" and "android" must match what writeFields writes.
		iosField.setText(tag.getValue(9, "ios"));
		androidField.setText(tag.getValue(9, "android"));
		nameField.setText(tag.getName());
	}

	@Override
	public final void applyTagFields(final Tag2 tag, final TagStore tagStore) {
		// Sets only owner and name; the ios and android values are left to writeFields.
		tag.setOwnerId(tagStore.getOwnerId());
		tag.setName(nameField.getText().toString());
	}

	@Override
	public final void inflateLayout() {
		setContentView(R.layout.create_application);
	}

	@Override
	public final void writeFields(final Tag2 tag) {
		// New tags are written with id "0" and type 9, matching the type populateFields reads.
		tag.setId("0");
		tag.setName(nameField.getText().toString());
		tag.setType(9);
		tag.setValue(9, "ios", iosField.getText().toString());
		tag.setValue(9, "android", androidField.getText().toString());
	}

	@Override
	public final void resetFields(final Tag2 tag) {}

	@Override
	public final ResultStatus validateInput() {
		// Every input is accepted, including empty fields.
		return new ResultStatus(true, null);
	}
}
