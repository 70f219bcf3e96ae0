/*
 * Fills the same hooks as the other editors, for a phone number and a name under type 2.
 * validateInput checks the number, writeFields fills the tag, and applyTagFields adds the owner
 * from TagStore before the local save.
 */
package com.dalvilio.tagmanager;

import android.widget.EditText;

/**
 * Editor for call tags, which use type code 2.
 */
public class TagCreateCallActivity extends TagCreateBaseActivity {
	public EditText numberField;
	public EditText nameField;


	@Override
	public final void inflateLayout() {
		setContentView(R.layout.create_call);
	}

	@Override
	public final void bindViews() {
        numberField = (EditText)findViewById(R.id.create_call_number);
		nameField = (EditText)findViewById(R.id.create_call_name);
	}

	@Override
	public final void populateFields(Tag2 tag) {
        numberField.setText(tag.getValue(2,"number"));
		nameField.setText(tag.getName());
	}

	/**
	 * The fields keep their text after a cancelled write.
	 */
	@Override
	public final void resetFields(Tag2 tag) {
	}

	@Override
	public final ResultStatus validateInput() {
		ResultStatus status = new ResultStatus(true, null);
        // Patterns.PHONE accepts digits with common separators, such as +1 (555) 123-4567, and
        // fails on letters.
        if (!InputValidator.isValidPhoneNumber(numberField.getText())) {
			status = new ResultStatus(false, "Please enter a valid Phone Number");
		}
		return status;
	}

	@Override
	public final void writeFields(Tag2 tag) {
		// Id "0" and type 2 are always written. The "number" key must match populateFields.
		tag.setId("0");
		tag.setName(nameField.getText().toString());
		tag.setType(2);
		tag.setValue(2, "number", numberField.getText().toString());
	}

	@Override
	public final void applyTagFields(Tag2 currentTag, TagStore store) {
		currentTag.setOwnerId(store.getOwnerId());
		currentTag.setName(nameField.getText().toString());
	}

}
