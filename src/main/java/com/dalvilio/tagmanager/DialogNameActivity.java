package com.dalvilio.tagmanager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Dialog for editing the config info of a tag:
 *    the field for data entry
 *    the Update button
 */
public class DialogNameActivity extends Activity {

	private Button updateButton;		// Update Name button
	EditText nameEditText;				// the tag name
	TextView invalidNameText;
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
		
		setContentView(R.layout.dialog_name);     

		setTitle("Update Name");
		
		nameEditText = (EditText)findViewById(R.id.create_name);
		invalidNameText = (TextView)findViewById(R.id.invalid_name_text); 
        updateButton = (Button) findViewById(R.id.update_name_btn);
        // The listener is given this activity. The tag field is assigned in onResume, which runs
        // before the button can be clicked.
        updateButton.setOnClickListener(new NameClickListener(this));
	}

	@Override
	protected void onResume()
	{
		// Reloaded from the intent on every resume. The name field is reset from getName,
		// replacing any unsaved typing.
		tag = (Tag2)getIntent().getSerializableExtra("tag");
		nameEditText.setText(tag.getName());
		super.onResume();
	}
}
