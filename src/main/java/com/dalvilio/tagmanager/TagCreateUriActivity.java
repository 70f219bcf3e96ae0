/*
 * Edits a URI tag (type code 1) with one value under the "uri" key and a name. writeFields sets id
 * "0" and type 1.
 */
package com.dalvilio.tagmanager;

import android.widget.EditText;

public class TagCreateUriActivity extends TagCreateBaseActivity {
	public EditText uriField;
	public EditText nameField;
	
	
	@Override
	public final void inflateLayout() {
		setContentView(R.layout.create_uri);		
	}

	@Override
	public final void bindViews() {
        uriField = (EditText)findViewById(R.id.create_uri);
		nameField = (EditText)findViewById(R.id.create_name);
	}

	@Override
	public final void populateFields(Tag2 tag) {
        uriField.setText(tag.getValue(1,"uri"));
		nameField.setText(tag.getName());
	}

	@Override
	public final void resetFields(Tag2 tag) {
	}

	@Override
	public final ResultStatus validateInput() {
		// Always succeeds; neither the URI nor the name is checked, so an empty URI can be
		// written.
		ResultStatus status = new ResultStatus(true, null);

		return status;
	}

	@Override
	public final void writeFields(Tag2 tag) {
		tag.setId("0");
		tag.setName(nameField.getText().toString());    
		tag.setType(1);
		tag.setValue(1, "uri", uriField.getText().toString());
	}

	@Override
	public final void applyTagFields(Tag2 currentTag, TagStore store) {
		// Applies only the store's owner id and the typed name.
		currentTag.setOwnerId(store.getOwnerId());			
		currentTag.setName(nameField.getText().toString());	
	}

}
