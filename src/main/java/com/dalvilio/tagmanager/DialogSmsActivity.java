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
public class DialogSmsActivity extends Activity {

	private Button updateButton;		// Update SMS Info button
	EditText phoneNumberEditText;
	EditText subjectEditText;
	String number;
	String subject;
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
		
		setContentView(R.layout.dialog_sms);     

		setTitle("SMS Tag Info");
		
		phoneNumberEditText = (EditText)findViewById(R.id.edit_sms_phonenumber);
		subjectEditText = (EditText)findViewById(R.id.edit_sms_subject);

        updateButton = (Button) findViewById(R.id.update_sms_btn);
        // The listener is given this activity. The tag field is assigned in onResume, which runs
        // before the button can be clicked.
        updateButton.setOnClickListener(new SmsClickListener(this));
	}

	@Override
	protected void onResume()
	{
		// Reloaded from the intent on every resume. Both fields are reset to the "number" and
		// "subject" values of data slot 3, replacing unsaved typing.
		tag = (Tag2)getIntent().getSerializableExtra("tag");
		number = tag.getValue(3, "number");
		subject = tag.getValue(3, "subject");
		phoneNumberEditText.setText(number);
		subjectEditText.setText(subject);
		super.onResume();
	}
}
