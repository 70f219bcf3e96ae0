/*
 * Edits a plain text tag (type code 4) with one text value under the "text" key and a name.
 * writeFields sets id "0" and type 4.
 */
package com.dalvilio.tagmanager;

import android.widget.EditText;

public class TagCreateTextActivity extends TagCreateBaseActivity {
	public EditText textField;
	public EditText nameField;
	
	
	@Override
	public final void inflateLayout() {
		setContentView(R.layout.create_text);		
	}

	@Override
	public final void bindViews() {
        textField = (EditText)findViewById(R.id.create_text_text);
		nameField = (EditText)findViewById(R.id.create_text_name);
	}

	@Override
	public final void populateFields(Tag2 tag) {
		textField.setText(tag.getValue(4, "text"));
		nameField.setText(tag.getName());
	}

	@Override
	public final void resetFields(Tag2 tag) {
	}

	@Override
	public final ResultStatus validateInput() {
		ResultStatus status = new ResultStatus(true, null);
		// Empty text is rejected. The name field is not checked, so an empty name passes.
		if (textField.length() <= 0) {
			status = new ResultStatus(false, "Please enter text.");
		}
		return status;
	}

	@Override
	public final void writeFields(Tag2 tag) {
		tag.setId("0");
		tag.setName(nameField.getText().toString());    
		tag.setType(4);
		tag.setValue(4, "text", textField.getText().toString());
		
	}

	@Override
	public final void applyTagFields(Tag2 currentTag, TagStore store) {
		// Only the owner id and name are applied, and the "text" value is unchanged.
		currentTag.setOwnerId(store.getOwnerId());			
		currentTag.setName(nameField.getText().toString());	
	}

}
