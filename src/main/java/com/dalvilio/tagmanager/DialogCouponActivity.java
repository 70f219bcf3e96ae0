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
public class DialogCouponActivity extends Activity {

	private Button updateButton;		// Update Coupon Info button
	EditText urlEditText;
	String url;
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
		
		setContentView(R.layout.dialog_coupon);     

		setTitle("Coupon Tag Info");
		
		urlEditText = (EditText)findViewById(R.id.edit_coupon_url);

        updateButton = (Button) findViewById(R.id.update_coupon_btn);
        // The listener is given this activity. The tag field is assigned in onResume, which runs
        // before the button can be clicked.
        updateButton.setOnClickListener(new CouponClickListener(this));
	}

	@Override
	protected void onResume()
	{
		// Reloaded from the intent on every resume. The field is reset to the "url" value of data
		// slot 12, replacing unsaved typing.
		tag = (Tag2)getIntent().getSerializableExtra("tag");
		url = tag.getValue(12, "url");
		urlEditText.setText(url);
		super.onResume();
	}
}
