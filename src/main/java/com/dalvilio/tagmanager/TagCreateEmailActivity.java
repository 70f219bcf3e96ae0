/*
 * Edits an email tag (type code 5). bindViews binds five text fields, and populateFields copies
 * the tag's to, cc, subject and message values and its name into them. validateInput checks the
 * addresses, and writeFields stores the field text back under the same keys with id "0" and type
 * 5.
 */
package com.dalvilio.tagmanager;

import android.widget.EditText;

public class TagCreateEmailActivity extends TagCreateBaseActivity {
	public EditText toField;
	public EditText ccField;
	public EditText subjectField;
	public EditText messageField;
	public EditText nameField;
	
	
	@Override
	public final void inflateLayout() {
		setContentView(R.layout.create_email);		
	}

	@Override
	public final void bindViews() {
        toField = (EditText)findViewById(R.id.create_email_to);
        ccField = (EditText)findViewById(R.id.create_email_cc);
		subjectField = (EditText)findViewById(R.id.create_email_subject);
		messageField = (EditText)findViewById(R.id.create_email_message);
		nameField = (EditText)findViewById(R.id.create_email_name);
	}

	@Override
	public final void populateFields(Tag2 tag) {
        toField.setText(tag.getValue(5,"to"));
        ccField.setText(tag.getValue(5,"cc"));
		subjectField.setText(tag.getValue(5,"subject"));
		messageField.setText(tag.getValue(5,"message"));
		nameField.setText(tag.getName());
	}

	@Override
	public final void resetFields(Tag2 tag) {
	}

	@Override
	public final ResultStatus validateInput() {
		ResultStatus status = new ResultStatus(true, null);
		
        // The "to" field is always checked, even when empty, while cc is checked only when
        // something was typed. A single failing address gives one shared message.
        if(!InputValidator.isValidEmail(toField.getText())||(ccField.length()>0 && !InputValidator.isValidEmail(ccField.getText()))) {
        	status = new ResultStatus(false, "Please enter a valid email address(es)");
        }
		
		return status;
	}

	@Override
	public final void writeFields(Tag2 tag){
		// Id "0" and the fixed type are set on every write, whatever the tag held before.
		tag.setId("0");
		tag.setName(nameField.getText().toString());    
		tag.setType(5);
		tag.setValue(5, "to", toField.getText().toString());
		tag.setValue(5, "cc", ccField.getText().toString());
		tag.setValue(5, "subject", subjectField.getText().toString());
		tag.setValue(5, "message", messageField.getText().toString());
	}

	@Override
	public final void applyTagFields(Tag2 currentTag, TagStore store) {
		// Only the owner id from the store and the name are copied here; the email values are left
		// as they are.
		currentTag.setOwnerId(store.getOwnerId());			
		currentTag.setName(nameField.getText().toString());	
	}

}
