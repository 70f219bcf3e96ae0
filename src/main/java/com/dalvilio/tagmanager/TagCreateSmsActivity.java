/*
 * Edits an SMS tag (type code 3) with a phone number, a message text and a name. The number is
 * stored under "number", and the message text is stored under the key "subject". writeFields sets
 * id "0" and type 3.
 */
package com.dalvilio.tagmanager;

import android.widget.EditText;

public class TagCreateSmsActivity extends TagCreateBaseActivity {
	public EditText phoneNumberField;
	public EditText messageTextField;
	public EditText nameField;


	
	
	@Override
	public final void inflateLayout() {
		setContentView(R.layout.create_sms);		
	}

	@Override
	public final void bindViews() {
        phoneNumberField = (EditText)findViewById(R.id.create_sms_phonenumber);
        messageTextField = (EditText)findViewById(R.id.create_sms_text);
        nameField = (EditText)findViewById(R.id.create_sms_name);
	}

	@Override
	public final void populateFields(Tag2 tag) {
        // The message field maps to the "subject" key both here and in writeFields, so the two
        // must change together.
        messageTextField.setText(tag.getValue(3,"subject"));
        phoneNumberField.setText(tag.getValue(3,"number"));
        nameField.setText(tag.getName());
	}

	@Override
	public final void resetFields(Tag2 tag) {
	}

	@Override
	public final ResultStatus validateInput() {
		ResultStatus status = new ResultStatus(true, null);
        // Only the phone number is validated; an empty message or name passes.
        if (!InputValidator.isValidPhoneNumber(phoneNumberField.getText())) {
			status = new ResultStatus(false, "Please enter a valid Phone Number");
		}
		return status;
	}

	@Override
	public final void writeFields(Tag2 tag) {
		tag.setId("0");
		tag.setName(nameField.getText().toString());    
		tag.setType(3);
		tag.setValue(3,"number",phoneNumberField.getText().toString());
        tag.setValue(3,"subject",messageTextField.getText().toString());    
		

	}

	@Override
	public final void applyTagFields(Tag2 currentTag, TagStore store) {
		// Copies the store's owner id and the typed name only.
		currentTag.setOwnerId(store.getOwnerId());			
		currentTag.setName(nameField.getText().toString());	
	}

}
