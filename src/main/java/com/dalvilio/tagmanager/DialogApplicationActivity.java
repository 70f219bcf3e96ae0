package com.dalvilio.tagmanager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

/**
 * Dialog for editing the config info of a tag:
 *    the fields for data entry
 *    the Update button
 */
public class DialogApplicationActivity extends Activity {

	private Button updateButton;		// Update Application Info button
	EditText androidEditText;
	EditText iosEditText;
	String androidValue;
	String iosValue;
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
		
		setContentView(R.layout.dialog_application);     

		setTitle("Application Tag Info");
		
		iosEditText = (EditText)findViewById(R.id.edit_application_ios);
    	androidEditText = (EditText)findViewById(R.id.edit_application_android);

        updateButton = (Button) findViewById(R.id.update_application_btn);
        // The listener is given this activity. The tag field is set only in onResume, which the
        // framework runs before the button can be clicked.
        updateButton.setOnClickListener(new DialogApplicationSaveListener(this));
	}

	@Override
	protected void onResume()
	{
		// Reloaded from the intent on every resume. Both fields are reset to the "ios" and
		// "android" values of data slot 9, replacing any unsaved typing.
		tag = (Tag2)getIntent().getSerializableExtra("tag");
		iosValue = tag.getValue(9, "ios");
		androidValue = tag.getValue(9, "android");
		iosEditText.setText(iosValue);
		androidEditText.setText(androidValue);
		super.onResume();
	}
}
