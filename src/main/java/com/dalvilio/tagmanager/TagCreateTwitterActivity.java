/*
 * Edits a Twitter tag (type code 13) with a Twitter name and a tag name. The Twitter name is kept
 * under the value key "name", separately from the tag's own name set by setName. writeFields sets
 * id "0" and type 13.
 */
package com.dalvilio.tagmanager;

import android.widget.EditText;

public class TagCreateTwitterActivity extends TagCreateBaseActivity {
	public EditText twitterNameField;
	public EditText nameField;
	
	
	@Override
	public final void inflateLayout() {
		setContentView(R.layout.create_twitter);		
	}

	@Override
	public final void bindViews() {
        // The layout id says url, but the field holds the value saved under the "name" key.
        twitterNameField = (EditText)findViewById(R.id.create_twitter_url);
		nameField = (EditText)findViewById(R.id.create_twitter_name);
	}

	@Override
	public final void populateFields(Tag2 tag) {
        twitterNameField.setText(tag.getValue(13,"name"));
		nameField.setText(tag.getName());
	}

	@Override
	public final void resetFields(Tag2 tag) {
	}

	@Override
	public final ResultStatus validateInput() {
		ResultStatus status = new ResultStatus(true, null);
        // Only emptiness is checked; any non-empty text is accepted as the Twitter name.
        if(twitterNameField.getText().length() <= 0) {
        	status = new ResultStatus(false, "Please enter a Twitter Name");
        }
		return status;
	}

	@Override
	public final void writeFields(Tag2 tag){
		tag.setId("0");
		tag.setName(nameField.getText().toString());    
		tag.setType(13);
		tag.setValue(13, "name", twitterNameField.getText().toString());
		
	}

	@Override
	public final void applyTagFields(Tag2 currentTag, TagStore store) {
		// Copies the owner id and the tag name, not the Twitter name value.
		currentTag.setOwnerId(store.getOwnerId());			
		currentTag.setName(nameField.getText().toString());	
	}

}
