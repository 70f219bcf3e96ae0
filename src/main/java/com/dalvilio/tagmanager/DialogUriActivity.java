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
public class DialogUriActivity extends Activity {

	private Button updateButton;		// Update URI Info button
	EditText uriEditText;
	String uri;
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
		
		setContentView(R.layout.dialog_uri);     
		setTitle("URI Tag Info");
        
		uriEditText = (EditText)findViewById(R.id.edit_uri);
		updateButton = (Button) findViewById(R.id.update_uri_btn);
        // The listener is given this activity. The tag field is assigned in onResume, which runs
        // before the button can be clicked.
        updateButton.setOnClickListener(new UriClickListener(this));
	}

	@Override
	protected void onResume()
	{
		// Reloaded from the intent on every resume. The field is reset to the "uri" value of data
		// slot 1, replacing unsaved typing.
		tag = (Tag2)getIntent().getSerializableExtra("tag");
		uri = tag.getValue(1, "uri");
		uriEditText.setText(uri);
		super.onResume();
	}
}
