/*
 * Edits the e-mail action of a tag: onResume copies the to, cc, subject and message values of data
 * slot 5 from the "tag" intent extra into four text fields, and the Update button passes this
 * activity to EmailClickListener.
 */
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
public class DialogEmailActivity extends Activity {

	private Button updateButton;		// Update Email Info button
	EditText toEditText;
	EditText ccEditText;
	EditText subjectEditText;
	EditText messageEditText;
	String to;
	String cc;
	String subject;
	String message;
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
		
		setContentView(R.layout.dialog_email);     

		setTitle("E-mail Tag Info");
		
		toEditText = (EditText)findViewById(R.id.edit_email_to);
		ccEditText = (EditText)findViewById(R.id.edit_email_cc);
		subjectEditText = (EditText)findViewById(R.id.edit_email_subject);
		messageEditText = (EditText)findViewById(R.id.edit_email_message);

        updateButton = (Button) findViewById(R.id.update_email_btn);
        // The listener gets this activity, whose package-private fields and tag it can then read.
        updateButton.setOnClickListener(new EmailClickListener(this));
	}

	@Override
	protected void onResume()
	{
		// Runs on every resume, so the fields are reset from the intent's tag and any unsaved
		// typing is replaced.
		tag = (Tag2)getIntent().getSerializableExtra("tag");
		to = tag.getValue(5, "to");
		cc = tag.getValue(5, "cc");
		subject = tag.getValue(5, "subject");
		message = tag.getValue(5, "message");
		toEditText.setText(to);
		ccEditText.setText(cc);
		subjectEditText.setText(subject);
		messageEditText.setText(message);
		super.onResume();
	}
}
