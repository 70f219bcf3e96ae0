/*
 * Shows the list of action types a tag can take. onCreate inflates the create_dialog layout and
 * gives each of fifteen option rows its own click listener, each built with this activity. The tag
 * being edited arrives as the serializable "tag" intent extra and is read in onResume, so it is
 * set after the listeners are attached and refreshed whenever the screen returns to the
 * foreground.
 */
package com.dalvilio.tagmanager;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RelativeLayout;

public class ActionDialogActivity extends Activity {

	/**
	 * Set only in onResume, so it is null until the first resume and is replaced from the intent
	 * on each later one.
	 */
	Tag2 tag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every row looked up below must exist in this layout, or findViewById returns null and
        // the setOnClickListener call throws.
        setContentView(R.layout.create_dialog);
        setTitle("Update Action");
        
        // Rows are matched by id, not by position: the id numbers do not follow the binding order,
        // for example the URI row uses CreateLayout11 while plain text uses CreateLayout06.
        RelativeLayout smsLayout = (RelativeLayout)findViewById(R.id.CreateLayout01);
        smsLayout.setOnClickListener(new OpenSmsDialogListener(this));

        RelativeLayout urlLayout = (RelativeLayout)findViewById(R.id.CreateLayout02);
        urlLayout.setOnClickListener(new ActionDialogUrlListener(this));

        RelativeLayout callLayout = (RelativeLayout)findViewById(R.id.CreateLayout03);
        callLayout.setOnClickListener(new ActionDialogCallListener(this));
        
        RelativeLayout emailLayout = (RelativeLayout)findViewById(R.id.CreateLayout04);
        emailLayout.setOnClickListener(new ActionDialogEmailListener(this));

        RelativeLayout uriLayout = (RelativeLayout)findViewById(R.id.CreateLayout11);
        uriLayout.setOnClickListener(new ActionDialogUriListener(this));
        
        RelativeLayout plainTextLayout = (RelativeLayout)findViewById(R.id.CreateLayout06);
        plainTextLayout.setOnClickListener(new ActionDialogTextListener(this));
        
        RelativeLayout bluetoothLayout = (RelativeLayout)findViewById(R.id.CreateLayout07);
        bluetoothLayout.setOnClickListener(new ActionDialogBluetoothListener(this));

        RelativeLayout wifiLayout = (RelativeLayout)findViewById(R.id.CreateLayout08);
        wifiLayout.setOnClickListener(new ActionDialogWifiListener(this));
        
        RelativeLayout contactLayout = (RelativeLayout)findViewById(R.id.CreateLayout09);
        contactLayout.setOnClickListener(new ActionDialogContactListener(this));
        
        RelativeLayout applicationLayout = (RelativeLayout)findViewById(R.id.CreateLayout10);
        applicationLayout.setOnClickListener(new OpenApplicationDialogClickListener(this));

        RelativeLayout facebookLayout = (RelativeLayout)findViewById(R.id.CreateLayout12);
        facebookLayout.setOnClickListener(new ActionDialogFacebookListener(this));
        
        RelativeLayout foursquareLayout = (RelativeLayout)findViewById(R.id.CreateLayout13);
        foursquareLayout.setOnClickListener(new ActionDialogFoursquareListener(this));
        
        RelativeLayout youtubeLayout = (RelativeLayout)findViewById(R.id.CreateLayout14);
        youtubeLayout.setOnClickListener(new ActionDialogYoutubeListener(this));
        
        RelativeLayout twitterLayout = (RelativeLayout)findViewById(R.id.CreateLayout15);
        twitterLayout.setOnClickListener(new ActionDialogTwitterListener(this));
        
        RelativeLayout couponLayout = (RelativeLayout)findViewById(R.id.CreateLayout16);
        couponLayout.setOnClickListener(new ActionDialogCouponListener(this));
        
    }

    @Override
    public void onResume() {
    	super.onResume();
		// Android resumes an activity before it takes input, so this runs before the user can tap
		// any row.
		tag = (Tag2)getIntent().getSerializableExtra("tag");
    	
    }

}
