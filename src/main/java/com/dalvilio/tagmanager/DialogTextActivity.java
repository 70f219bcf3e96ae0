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
public class DialogTextActivity extends Activity {

	private Button updateButton;		// Update Text Info button
	EditText textEditText;
	String text;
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
		
		setContentView(R.layout.dialog_text);     

		setTitle("Plain Text Tag Info");
		
		textEditText = (EditText)findViewById(R.id.edit_text);

        updateButton = (Button) findViewById(R.id.update_text_btn);
        // The listener is given this activity. The tag field is assigned in onResume, which runs
        // before the button can be clicked.
        updateButton.setOnClickListener(new TextClickListener(this));
	}

	@Override
	protected void onResume()
	{
		// Reloaded from the intent on every resume. The field is reset to the "text" value of data
		// slot 4, replacing unsaved typing.
		tag = (Tag2)getIntent().getSerializableExtra("tag");
		text = tag.getValue(4, "text");
		textEditText.setText(text);
		super.onResume();
	}
}
