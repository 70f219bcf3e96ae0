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
public class DialogFoursquareActivity extends Activity {

	private Button updateButton;		// Update Foursquare Info button
	EditText foursquareEditText;
	String foursquareId;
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
		
		setContentView(R.layout.dialog_foursquare);     

		setTitle("Foursquare Tag Info");
		
		foursquareEditText = (EditText)findViewById(R.id.edit_foursquare);

        updateButton = (Button) findViewById(R.id.update_foursquare_btn);
        // The listener is given this activity. The tag field is assigned in onResume, which runs
        // before the button can be clicked.
        updateButton.setOnClickListener(new FoursquareClickListener(this));
	}

	@Override
	protected void onResume()
	{
		tag = (Tag2)getIntent().getSerializableExtra("tag");
		// Reads the "venue" value of data slot 11, where FoursquareSaveTask keeps it.
		foursquareId = tag.getValue(11, "venue");
		foursquareEditText.setText(foursquareId);
		super.onResume();
	}
}
