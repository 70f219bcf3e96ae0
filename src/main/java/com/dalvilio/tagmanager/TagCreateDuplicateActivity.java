/*
 * Lists the user's tags in three tabs (by unique ID, name and action) and opens a chosen tag in
 * the editor for its type code, so it can be saved as a copy. The tag can come from a tap on one
 * of the three lists or from an NFC tag scanned while this screen is in front. onResume enables
 * NFC foreground dispatch and reloads the lists with LoadDuplicateTagsTask, and onPause turns
 * dispatch off again. A scanned tag arrives in onNewIntent. Its payload gives a selector string,
 * which is looked up in TagStore, and the match goes to openTagEditor.
 */
package com.dalvilio.tagmanager;

import android.app.ActionBar;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.os.PatternMatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import java.util.ArrayList;

public class TagCreateDuplicateActivity extends Activity {
	private ActionBar actionBar;
	ContentResolver contentResolver;
	Context appContext;
	ListView allTagsList;
	ListView namesTagList;
	ListView urlsTagList;
	private NfcAdapter nfcAdapter;
	/**
	 * Targets this same activity class with CLEAR_TOP and SINGLE_TOP, so a tag scanned while this
	 * screen is in front is delivered to onNewIntent of the running instance instead of starting a
	 * second copy.
	 */
	private PendingIntent nfcPendingIntent;
	private IntentFilter[] nfcIntentFilters;
	ArrayList<Tag2> allTags = new ArrayList<Tag2>();
	ArrayList tagNames = new ArrayList();
	ArrayList tagUrls = new ArrayList();
	ArrayList tagAddresses = new ArrayList();
	ArrayList tagDates = new ArrayList();
	ArrayList tagIds = new ArrayList();
	/**
	 * Static, so one handler is shared by every instance of this activity and outlives any single
	 * one.
	 */
	static Handler uiHandler = new MessageHandler();
	/**
	 * Holds a reference to this activity instance.
	 */
	Runnable refreshTask = new RunDuplicateTask(this);
	/**
	 * Height in pixels of each tab indicator built by createTabIndicator; changing it resizes all
	 * three tabs.
	 */
	int tabHeight = 80;
	
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.create_duplicate);
		
		// getActionBar exists only from API 11; on older devices no title or home button is set
		// and actionBar stays null.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			actionBar = getActionBar();
			actionBar.setTitle("Create Duplicate");
			actionBar.setHomeButtonEnabled(true);		
		}
        // Null on devices without NFC, which is why onResume and onPause test it before touching
        // foreground dispatch.
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        nfcPendingIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
        // Each filter accepts both discovery actions for http data on its own host with any path
        // (the ".*" glob). Both filters are handed together to enableForegroundDispatch in
        // onResume.
        IntentFilter ntag = new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED);
        ntag.addAction(NfcAdapter.ACTION_NDEF_DISCOVERED);
        ntag.addDataScheme("http");
        ntag.addDataAuthority("www.ntag.co", null);
        ntag.addDataPath(".*", PatternMatcher.PATTERN_SIMPLE_GLOB);
        
        IntentFilter twag = new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED);
        twag.addAction(NfcAdapter.ACTION_NDEF_DISCOVERED);
        twag.addDataScheme("http");
        twag.addDataAuthority("www.twag.co", null);
        twag.addDataPath(".*", PatternMatcher.PATTERN_SIMPLE_GLOB);
        
        nfcIntentFilters = new IntentFilter[] {twag,ntag};
        
        
		TabHost tabs=(TabHost)findViewById(R.id.TabHost1);
		// setup() is required before addTab when the TabHost is looked up by id rather than hosted
		// by a TabActivity.
		tabs.setup();
		
		TabHost.TabSpec all = tabs.newTabSpec("allTab");
		all.setIndicator(createTabIndicator("Unique ID"));
		all.setContent(R.id.Tab1);
		tabs.addTab(all);

		TabHost.TabSpec names = tabs.newTabSpec("namesTab");
		names.setIndicator(createTabIndicator("Name"));
		names.setContent(R.id.Tab2);
		tabs.addTab(names);

		
		TabHost.TabSpec urls = tabs.newTabSpec("urlsTab");
		urls.setIndicator(createTabIndicator("Action"));
		urls.setContent(R.id.Tab3);
		tabs.addTab(urls);
		
		// The Name tab, the second of three, is the one shown first.
		tabs.setCurrentTabByTag("namesTab");
		
		contentResolver = getContentResolver();
		appContext = this.getApplicationContext();

		// Each list gets its own listener class, and each listener is constructed with this
		// activity.
		allTagsList = (ListView)(this.findViewById(R.id.ListView_ViewAll));
		allTagsList.setOnItemClickListener(new DuplicateItemClickListener(this));
		namesTagList = (ListView)(this.findViewById(R.id.ListView_ViewAllNames));
		namesTagList.setOnItemClickListener(new DuplicateItemClickListener2(this));		
		urlsTagList = (ListView)(this.findViewById(R.id.ListView_ViewAllUrls));
		urlsTagList.setOnItemClickListener(new DuplicateItemClickListener3(this));		
	
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.header_tags, menu);
		return true;
	}
	
    @Override
    protected void onNewIntent(Intent intent) {
        // Starts empty, so an intent without an NFC action, or a payload of 9 bytes or fewer,
        // leaves it empty and skips the TagStore lookup at the end.
        String tagSelector = "";
        
        final String TAG= "TagManager";
        if ((NfcAdapter.ACTION_NDEF_DISCOVERED.equals(intent.getAction()))
        	|	(NfcAdapter.ACTION_TAG_DISCOVERED.equals(intent.getAction()))) {
	        String action = intent.getAction();
	        NdefMessage[] msgs = null;
	
	        if (NfcAdapter.ACTION_TAG_DISCOVERED.equals(action)
	            || NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)) {
	            Parcelable[] rawMsgs = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
	            // Without the NDEF extra, a single TNF_UNKNOWN record with empty type, id and
	            // payload is built so that msgs[0] still exists; its zero-length payload then
	            // yields an empty selector and nothing is opened.
	            if (rawMsgs != null) {
	                msgs = new NdefMessage[rawMsgs.length];
	                for (int i = 0; i < rawMsgs.length; i++) {
	                    msgs[i] = (NdefMessage) rawMsgs[i];
	                }
	            } else {
	                // Unknown tag type
	                byte[] empty = new byte[0];
	                byte[] id = new byte[0];
	                NdefRecord record = new NdefRecord(NdefRecord.TNF_UNKNOWN, empty, id, empty);
	                NdefMessage msg = new NdefMessage(new NdefRecord[]{record});
	                msgs = new NdefMessage[]{msg};
	            }
	        } else {
	            Log.d(TAG, "Unknown intent.");
	            finish();
	        }
	
	        // The tag selector follows the first 9 bytes of the payload
	        byte[] payload = msgs[0].getRecords()[0].getPayload();
	        // Only the first record of the first message is read. Each byte becomes one char by a
	        // plain cast, with no charset decoding; for example, a 12-byte payload gives a
	        // 3-character selector built from bytes 9, 10 and 11.
	        for(int i=9; i<payload.length;i++) {
	        	tagSelector += (char)payload[i];
	        }
	        
        	// Replaces the intent that getIntent returns with an empty one, so later reads of
        	// getIntent no longer carry this discovery.
        	this.setIntent(new Intent());
        }
        
        if(tagSelector.length()>0) {
        	
        	// A selector with no matching tag in TagStore returns null and opens nothing.
        	Tag2 tag = TagStore.getInstance().findTag(tagSelector);
        	if(tag!=null){
        		openTagEditor(tag);
        	}
        }
    }
	

    
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle item selection
	    switch (item.getItemId()) {
	        // Returns true with no action, so the item is consumed without navigating.
	        case R.id.tag_create:
	            return true;
	        case R.id.tag_find:
				Intent intent = new Intent(TagCreateDuplicateActivity.this, TagViewAllActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
				finish();		        	
	            return true;
	    	case R.id.menu_prefs:
                // Opens preferences with request code 3000.
                startActivityForResult(new Intent(this,EditPreferences.class), 3000);	    		
	    		return true;	        
	        case R.id.menu_signout:
				// The session is cleared before the login screen starts; CLEAR_TOP drops any
				// activities above an existing login instance, and finish removes this one.
				ServerPrefs.clearSession(appContext);
				Intent loginIntent = new Intent(TagCreateDuplicateActivity.this,TagLoginActivity.class);
				loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(loginIntent);
	        	finish();
	        	return true;
	        case android.R.id.home:
				Intent menuIntent = new Intent(TagCreateDuplicateActivity.this,TagMenuActivity.class);
				menuIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(menuIntent);
	        	finish();
	        	return true;
	        default:
	            return super.onOptionsItemSelected(item);
	    }	
	}	

	@Override
	protected void onResume() {
		super.onResume();
		// Android allows foreground dispatch only while the activity is resumed, so it is enabled
		// here and disabled in onPause each time.
		if (nfcAdapter != null)
			nfcAdapter.enableForegroundDispatch(this, nfcPendingIntent, nfcIntentFilters, null);
		// The lists are reloaded on every resume, including a return from an editor opened by
		// openTagEditor.
		new LoadDuplicateTagsTask(this, (byte) 0).execute();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Dispatch is enabled again by onResume.
		if (nfcAdapter != null)
			nfcAdapter.disableForegroundDispatch(this);
	}


	/**
	 * Builds one tab label with WRAP_CONTENT width, tabHeight pixels of height and weight 1, so
	 * spare width is shared among the three tabs.
	 */
	private TextView createTabIndicator(String tabText) {
		TextView tv = new TextView(this);
		tv.setLayoutParams(new LinearLayout.LayoutParams(
		LinearLayout.LayoutParams.WRAP_CONTENT,
		tabHeight,
		1.0f));
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)tv.getLayoutParams();
		params.setMargins(0, 0, 0, 0);
		tv.setLayoutParams(params);
		tv.setText(tabText);
		tv.setTextColor(Color.DKGRAY);
		// The size is in sp, the default unit of setTextSize; the padding on the next lines is in
		// pixels.
		tv.setTextSize(14);
		tv.setTypeface(Typeface.DEFAULT_BOLD);
		tv.setGravity(Gravity.CENTER);
		tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_bg));
		tv.setPadding(13, 0, 13, 0); 
		return tv;
	}	
	
	/**
	 * Static bridge that lets other classes in the package reach the private launcher below for a
	 * given activity.
	 */
	static void openTagEditor(TagCreateDuplicateActivity activity, Tag2 tag) {
		activity.openTagEditor(tag);
	}

	/**
	 * Maps a type code to its editor. Every editor gets the action
	 * "com.dalvilio.tagmanager.duplicate_url" and the tag under the extra "tag".
	 */
	private void openTagEditor(Tag2 tag) {
		
	    // The type code picks the target class, and every case otherwise builds the same intent.
	    // For example, type 8 opens TagCreateWifiActivity, which reads its values under code 8.
	    // Codes outside 0–14 match no case, and nothing is opened.
	    switch (tag.getType()) {
	        case 0:
				Intent urlIntent = new Intent(TagCreateDuplicateActivity.this, TagCreateUrlActivity.class);
				urlIntent.setAction("com.dalvilio.tagmanager.duplicate_url");
				urlIntent.putExtra("tag", tag);
				startActivity(urlIntent);	
				break;
	        case 1:
				Intent uriIntent = new Intent(TagCreateDuplicateActivity.this, TagCreateUriActivity.class);
				uriIntent.setAction("com.dalvilio.tagmanager.duplicate_url");
				uriIntent.putExtra("tag", tag);
				startActivity(uriIntent);	        	
	        	break;
	        case 2:
				Intent callIntent = new Intent(TagCreateDuplicateActivity.this, TagCreateCallActivity.class);
				callIntent.setAction("com.dalvilio.tagmanager.duplicate_url");
				callIntent.putExtra("tag", tag);
				startActivity(callIntent);	        	
	        	break;
	        case 3:
				Intent smsIntent = new Intent(TagCreateDuplicateActivity.this, TagCreateSmsActivity.class);
				smsIntent.setAction("com.dalvilio.tagmanager.duplicate_url");
				smsIntent.putExtra("tag", tag);
				startActivity(smsIntent);	  
				break;
	        case 4:
				Intent textIntent = new Intent(TagCreateDuplicateActivity.this, TagCreateTextActivity.class);
				textIntent.setAction("com.dalvilio.tagmanager.duplicate_url");
				textIntent.putExtra("tag", tag);
				startActivity(textIntent);	      
	        	break;
	        case 5:
				Intent emailIntent = new Intent(TagCreateDuplicateActivity.this, TagCreateEmailActivity.class);
				emailIntent.setAction("com.dalvilio.tagmanager.duplicate_url");
				emailIntent.putExtra("tag", tag);
				startActivity(emailIntent);	        	
	        	break;
	        case 6:
				Intent contactIntent = new Intent(TagCreateDuplicateActivity.this, TagCreateContactActivity.class);
				contactIntent.setAction("com.dalvilio.tagmanager.duplicate_url");
				contactIntent.putExtra("tag", tag);
				startActivity(contactIntent);	        	
	        	break;    
	        case 7:
				Intent bluetoothIntent = new Intent(TagCreateDuplicateActivity.this, TagCreateBluetoothActivity.class);
				bluetoothIntent.setAction("com.dalvilio.tagmanager.duplicate_url");
				bluetoothIntent.putExtra("tag", tag);
				startActivity(bluetoothIntent);
	        	break;
	        case 8:
				Intent wifiIntent = new Intent(TagCreateDuplicateActivity.this, TagCreateWifiActivity.class);
				wifiIntent.setAction("com.dalvilio.tagmanager.duplicate_url");
				wifiIntent.putExtra("tag", tag);
				startActivity(wifiIntent);	        	
	        	break;
	        case 9:
				Intent applicationIntent = new Intent(TagCreateDuplicateActivity.this, TagCreateApplicationActivity.class);
				applicationIntent.setAction("com.dalvilio.tagmanager.duplicate_url");
				applicationIntent.putExtra("tag", tag);
				startActivity(applicationIntent);	        	
	        	break;
	        case 10:
				Intent facebookIntent = new Intent(TagCreateDuplicateActivity.this, TagCreateFacebookActivity.class);
				facebookIntent.setAction("com.dalvilio.tagmanager.duplicate_url");
				facebookIntent.putExtra("tag", tag);
				startActivity(facebookIntent);	        	
	        	break;	        	        	        	        	        	        	        		        		        	
	        case 11:
				Intent foursquareIntent = new Intent(TagCreateDuplicateActivity.this, TagCreateFoursquareActivity.class);
				foursquareIntent.setAction("com.dalvilio.tagmanager.duplicate_url");
				foursquareIntent.putExtra("tag", tag);
				startActivity(foursquareIntent);	        	
	        	break;	
	        case 12:
				Intent couponIntent = new Intent(TagCreateDuplicateActivity.this, TagCreateCouponActivity.class);
				couponIntent.setAction("com.dalvilio.tagmanager.duplicate_url");
				couponIntent.putExtra("tag", tag);
				startActivity(couponIntent);
	        	break;
	        case 13:
				Intent twitterIntent = new Intent(TagCreateDuplicateActivity.this, TagCreateTwitterActivity.class);
				twitterIntent.setAction("com.dalvilio.tagmanager.duplicate_url");
				twitterIntent.putExtra("tag", tag);
				startActivity(twitterIntent);
	        	break;
	        case 14:
				Intent youtubeIntent = new Intent(TagCreateDuplicateActivity.this, TagCreateYoutubeActivity.class);
				youtubeIntent.setAction("com.dalvilio.tagmanager.duplicate_url");
				youtubeIntent.putExtra("tag", tag);
				startActivity(youtubeIntent);
	        	break;
	    }		
		
		
	}

	
}
