package com.dalvilio.tagmanager;

import android.app.Activity;
import android.os.Bundle;

/**
 * Dialog showing the contact tag info.
 */
public class DialogContactActivity extends Activity {

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Shows a fixed layout only. This dialog reads no tag and wires no listener.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_contact);
		setTitle("Contact Tag Info");
	}
}
