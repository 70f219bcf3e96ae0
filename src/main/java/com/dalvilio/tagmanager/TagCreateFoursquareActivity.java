/*
 * Edits a Foursquare tag (type code 11) made of a venue value and a name. It reads and writes the
 * venue under the "venue" key and sets id "0" and type 11 on write.
 */
package com.dalvilio.tagmanager;

import android.widget.EditText;

public class TagCreateFoursquareActivity extends TagCreateBaseActivity {
	public EditText venueField;
	public EditText nameField;
	
	
	@Override
	public final void inflateLayout() {
		setContentView(R.layout.create_foursquare);		
	}

	@Override
	public final void bindViews() {
        venueField = (EditText)findViewById(R.id.create_foursquare_venue);
		nameField = (EditText)findViewById(R.id.create_foursquare_name);
	}

	@Override
	public final void populateFields(Tag2 tag) {
        venueField.setText(tag.getValue(11,"venue"));
		nameField.setText(tag.getName());
	}

	@Override
	public final void resetFields(Tag2 tag) {
	}

	@Override
	public final ResultStatus validateInput() {
		// Always succeeds; an empty venue or name is accepted.
		ResultStatus status = new ResultStatus(true, null);		
		return status;
	}

	@Override
	public final void writeFields(Tag2 tag){
		tag.setId("0");
		tag.setName(nameField.getText().toString());    
		tag.setType(11);		
		tag.setValue(11, "venue", venueField.getText().toString());
		
	}

	@Override
	public final void applyTagFields(Tag2 currentTag, TagStore store) {
		// Only the owner id and the name are applied; the venue value stays as it was.
		currentTag.setOwnerId(store.getOwnerId());			
		currentTag.setName(nameField.getText().toString());	
	}

}
