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
public class DialogYoutubeActivity extends Activity {

	private Button updateButton;		// Update Youtube Info button
	EditText videoIdEditText;
	String id;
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
		
		setContentView(R.layout.dialog_youtube);     

		setTitle("Youtube Tag Info");
		
		videoIdEditText = (EditText)findViewById(R.id.edit_youtube_url);

        updateButton = (Button) findViewById(R.id.update_youtube_btn);
        // The listener is given this activity. The tag field is assigned in onResume, which runs
        // before the button can be clicked.
        updateButton.setOnClickListener(new YoutubeClickListener(this));
	}

	@Override
	protected void onResume()
	{
		// Reloaded on every resume. The field shows the "id" value of data slot 14.
		tag = (Tag2)getIntent().getSerializableExtra("tag");
		id = tag.getValue(14, "id");
		videoIdEditText.setText(id);
		super.onResume();
	}
}
