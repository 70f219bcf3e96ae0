/*
 * Edits a YouTube tag (type code 14) that holds a bare video id under the "id" key and a name.
 * writeFields sets id "0" and type 14.
 */
package com.dalvilio.tagmanager;

import android.widget.EditText;

public class TagCreateYoutubeActivity extends TagCreateBaseActivity {
	public EditText videoIdField;
	public EditText nameField;
	
	
	@Override
	public final void inflateLayout() {
		setContentView(R.layout.create_youtube);		
	}

	@Override
	public final void bindViews() {
        videoIdField = (EditText)findViewById(R.id.create_youtube_url);
		nameField = (EditText)findViewById(R.id.create_youtube_name);
	}

	@Override
	public final void populateFields(Tag2 tag) {
        videoIdField.setText(tag.getValue(14,"id"));
		nameField.setText(tag.getName());
	}

	@Override
	public final void resetFields(Tag2 tag) {
	}

	@Override
	public final ResultStatus validateInput() {
		ResultStatus status = new ResultStatus(true, null);
		// A full URL is rejected; only the video id is expected
        if(InputValidator.isValidUrl(videoIdField.getText())) {
        	status = new ResultStatus(false, "Should be the id after v=  and before the &");
        }
        else if (videoIdField.getText().length() <= 0) {
			status = new ResultStatus(false, "Please enter a Video ID");
		}
        
        
		return status;
	}

	@Override
	public final void writeFields(Tag2 tag){
		tag.setId("0");
		tag.setName(nameField.getText().toString());    
		tag.setType(14);
		tag.setValue(14, "id", videoIdField.getText().toString());
	}

	@Override
	public final void applyTagFields(Tag2 currentTag, TagStore store) {
		// Only the store's owner id and the typed name are applied; the "id" value is left
		// unchanged.
		currentTag.setOwnerId(store.getOwnerId());			
		currentTag.setName(nameField.getText().toString());	
	}

}
