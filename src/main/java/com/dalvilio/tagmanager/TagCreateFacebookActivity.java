/*
 * Edits a Facebook tag (type code 10) with a Facebook id, an optional like URL and a name. The
 * values are read and written under the "fbid" and "likeurl" keys. writeFields also sets id "0"
 * and type 10.
 */
package com.dalvilio.tagmanager;

import android.widget.EditText;

public class TagCreateFacebookActivity extends TagCreateBaseActivity {
	public EditText facebookIdField;
	public EditText likeUrlField;
	public EditText nameField;
	
	
	@Override
	public final void inflateLayout() {
		setContentView(R.layout.create_facebook);		
	}

	@Override
	public final void bindViews() {
        facebookIdField = (EditText)findViewById(R.id.create_facebook_id);
        likeUrlField = (EditText)findViewById(R.id.create_facebook_likeurl);
		nameField = (EditText)findViewById(R.id.create_facebook_name);
	}

	@Override
	public final void populateFields(Tag2 tag) {
        facebookIdField.setText(tag.getValue(10,"fbid"));
        likeUrlField.setText(tag.getValue(10,"likeurl"));
		nameField.setText(tag.getName());
	}

	@Override
	public final void resetFields(Tag2 tag) {
	}

	@Override
	public final ResultStatus validateInput() {
		ResultStatus status = new ResultStatus(true, null);
		// The like URL is optional: an empty field passes, and only typed text must satisfy
		// isValidUrl. The Facebook id is never checked.
		if(likeUrlField.length()>0)
			if (!InputValidator.isValidUrl(likeUrlField.getText())) {
				status = new ResultStatus(false, "Please enter a valid like URL");
			}
        
		return status;
	}

	@Override
	public final void writeFields(Tag2 tag){
		
		tag.setId("0");
		tag.setName(nameField.getText().toString());    
		tag.setType(10);
		
		tag.setValue(10, "fbid", facebookIdField.getText().toString());
		tag.setValue(10, "likeurl", likeUrlField.getText().toString());

		
	}

	@Override
	public final void applyTagFields(Tag2 currentTag, TagStore store) {
		// Copies only the store's owner id and the typed name; the fbid and likeurl values are
		// untouched.
		currentTag.setOwnerId(store.getOwnerId());			
		currentTag.setName(nameField.getText().toString());	
	}

}
