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
public class DialogTwitterActivity extends Activity {

	private Button updateButton;		// Update Twitter Info button
	EditText twitterNameEditText;
	String name;
	Context appContext;
	Tag2 tag;
	private boolean dirty = false;

	@Override protected void onPause() {
		super.onPause();
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = getApplicationContext();
		
		setContentView(R.layout.dialog_twitter);     

		setTitle("Twitter Tag Info");
		
		twitterNameEditText = (EditText)findViewById(R.id.edit_twitter_url);

        updateButton = (Button) findViewById(R.id.update_twitter_btn);
        // The listener is given this activity. The tag field is assigned in onResume, which runs
        // before the button can be clicked.
        updateButton.setOnClickListener(new TwitterClickListener(this));
	}

	@Override
	protected void onResume()
	{
		// Reloaded on every resume. The field shows the "name" value of data slot 13.
		tag = (Tag2)getIntent().getSerializableExtra("tag");
		name = tag.getValue(13, "name");
		twitterNameEditText.setText(name);
		super.onResume();
	}
}
