package com.dalvilio.tagmanager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

/**
 * Dialog for editing the config info of a tag:
 *    the field for data entry
 *    the Update button
 */
public class DialogLocationActivity extends Activity {

	private Button updateButton;		// Update Current Tag Location button
	EditText locationEditText;
	Context appContext;
	Tag2 tag;

	@Override protected void onPause() {
		super.onPause();
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = getApplicationContext();
		
		setContentView(R.layout.dialog_location);     
		setTitle("Update Location");
        
		locationEditText = (EditText)findViewById(R.id.edit_location);
		updateButton = (Button) findViewById(R.id.update_location_btn);
        // The listener is given this activity. The tag field is assigned in onResume, which runs
        // before the button can be clicked.
        updateButton.setOnClickListener(new LocationClickListener(this));
	}

	@Override
	protected void onResume()
	{
		// Reloaded from the intent on every resume. The field is reset from getAddress rather
		// than from a data slot, replacing unsaved typing.
		tag = (Tag2)getIntent().getSerializableExtra("tag");
		locationEditText.setText(tag.getAddress());
		super.onResume();     
	}
}
