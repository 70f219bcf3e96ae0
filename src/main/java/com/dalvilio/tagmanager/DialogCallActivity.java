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
public class DialogCallActivity extends Activity {

	private Button updateButton;		// Update Call Info button
	EditText numberEditText;
	String number;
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
		
		setContentView(R.layout.dialog_call);     

		setTitle("Call Tag Info");
		
		numberEditText = (EditText)findViewById(R.id.edit_call_number);

        updateButton = (Button) findViewById(R.id.update_call_btn);
        // The listener is given this activity. The tag field is assigned in onResume, which runs
        // before the button can be clicked.
        updateButton.setOnClickListener(new DialogCallSaveListener(this));
	}

	@Override
	protected void onResume()
	{
		// Reloaded from the intent on every resume. The field is reset to the "number" value of
		// data slot 2, replacing unsaved typing.
		tag = (Tag2)getIntent().getSerializableExtra("tag");
		number = tag.getValue(2, "number");
		numberEditText.setText(number);
		super.onResume();
	}
}
