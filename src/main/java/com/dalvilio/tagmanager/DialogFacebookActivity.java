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
public class DialogFacebookActivity extends Activity {

	private Button updateButton;		// Update Facebook Info button
	EditText facebookEditText;
	EditText likeUrlEditText;
	String facebookId;
	String likeUrl;
	boolean dirty = false;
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
		
		setContentView(R.layout.dialog_facebook);     

		setTitle("Facebook Tag Info");
		
		facebookEditText = (EditText)findViewById(R.id.edit_facebook);
		likeUrlEditText = (EditText)findViewById(R.id.edit_facebook_likeurl);

        updateButton = (Button) findViewById(R.id.update_facebook_btn);
        // The listener is given this activity. The tag field is assigned in onResume, which runs
        // before the button can be clicked.
        updateButton.setOnClickListener(new FacebookClickListener(this));
	}

	@Override
	protected void onResume()
	{
		// Reloaded from the intent on every resume. Both fields are reset to the "fbid" and
		// "likeurl" values of data slot 10, replacing unsaved typing.
		tag = (Tag2)getIntent().getSerializableExtra("tag");
		facebookId = tag.getValue(10, "fbid");
		facebookEditText.setText(facebookId);
		likeUrl = tag.getValue(10, "likeurl");
		likeUrlEditText.setText(likeUrl);
		super.onResume();
	}
}
