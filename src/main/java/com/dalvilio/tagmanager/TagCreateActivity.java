/*
 * Hub screen for creating tags: each layout row gets its own listener that opens a creation form,
 * and the action bar menu leads to the main menu, scanner, preferences, sign-out and tag list. Two
 * routes find an existing tag to duplicate. A barcode scan result arrives through
 * onActivityResult. An NFC tag read while this screen is in front arrives through onNewIntent via
 * foreground dispatch. Both look up an id in the TagStore singleton and, on a hit, open
 * TagCreateUrlActivity with the duplicate_url action and the Tag2 as the "tag" extra.
 */
package com.dalvilio.tagmanager;

import android.app.ActionBar;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.PatternMatcher;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import com.google.zxing.integration.android.IntentIntegrator;

public class TagCreateActivity extends Activity {
	private Context appContext;

	private NfcAdapter nfcAdapter;
	private PendingIntent pendingIntent;
	/**
	 * Filters passed to foreground dispatch; built in onCreate and used on every onResume.
	 */
	private IntentFilter[] intentFilters;
	private ActionBar actionBar;

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// A cancelled result for request 3001 drops the session and returns to login, clearing
		// activities above it; the preferences screen is started with 3000 instead.
		if (requestCode == 3001) {
			if (resultCode == RESULT_CANCELED) {
				ServerPrefs.clearSession(appContext);
				final Intent intent = new Intent(TagCreateActivity.this, TagLoginActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
				finish();
			}
		}
		// Checked for every result, 3001 included, so only intents carrying the scanner's action
		// and a SCAN_RESULT extra are parsed.
		if ((IntentIntegrator.parseActivityResult(requestCode, resultCode, data) != null) && (data != null)
				&& data.getAction().equals("com.google.zxing.client.android.SCAN") && data.hasExtra("SCAN_RESULT")) {
			String scanResult = data.getStringExtra("SCAN_RESULT");
			if (scanResult.startsWith("http://")) {
				scanResult = scanResult.substring(7);
			}
			final String[] parsed = scanResult.split("/");
			if ((parsed.length > 1) && (parsed[1].length() > 0)) {
				final Tag2 tag = TagStore.getInstance().findTag(parsed[1]);
				// An unknown id leaves the screen as it is, with no message.
				if (tag != null) {
					final Intent intent = new Intent(this, TagCreateUrlActivity.class);
					intent.setAction("com.dalvilio.tagmanager.duplicate_url");
					intent.putExtra("tag", tag);
					startActivity(intent);
				}
			}
		}
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create);
		// The action bar exists only from Honeycomb on; on older releases actionBar stays null.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			actionBar = getActionBar();
			actionBar.setTitle("Create Tag");
			actionBar.setHomeButtonEnabled(true);
		}
		appContext = getApplicationContext();
		nfcAdapter = NfcAdapter.getDefaultAdapter(this);
		// Relaunching this same activity with CLEAR_TOP and SINGLE_TOP lets dispatched NFC intents
		// reach the existing instance through onNewIntent.
		pendingIntent = PendingIntent.getActivity(this, 0,
				new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
		final IntentFilter ndef = new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED);
		ndef.addAction(NfcAdapter.ACTION_NDEF_DISCOVERED);

		// Matches http URIs on this host with any path; the second filter repeats this for another
		// host, and only these two filters are passed to dispatch.
		ndef.addDataScheme("http");
		ndef.addDataAuthority("www.shortlink-a.example", null);
		ndef.addDataPath(".*", PatternMatcher.PATTERN_SIMPLE_GLOB);

		final IntentFilter ndef2 = new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED);
		ndef2.addAction(NfcAdapter.ACTION_NDEF_DISCOVERED);

		ndef2.addDataScheme("http");
		ndef2.addDataAuthority("www.shortlink-b.example", null);
		ndef2.addDataPath(".*", PatternMatcher.PATTERN_SIMPLE_GLOB);

		this.intentFilters = new IntentFilter[] { ndef, ndef2 };
		final RelativeLayout duplicateLayout = (RelativeLayout) findViewById(R.id.CreateLayout05);
		duplicateLayout.setOnClickListener(new OpenDuplicateListener(this));
		// create tags
		final RelativeLayout smsLayout = (RelativeLayout) findViewById(R.id.CreateLayout01);
		smsLayout.setOnClickListener(new OpenSmsListener(this));
		final RelativeLayout urlLayout = (RelativeLayout) findViewById(R.id.CreateLayout02);
		urlLayout.setOnClickListener(new OpenUrlListener(this));
		final RelativeLayout callLayout = (RelativeLayout) findViewById(R.id.CreateLayout03);
		callLayout.setOnClickListener(new OpenCallListener(this));
		final RelativeLayout emailLayout = (RelativeLayout) findViewById(R.id.CreateLayout04);
		emailLayout.setOnClickListener(new OpenEmailListener(this));
		final RelativeLayout uriLayout = (RelativeLayout) findViewById(R.id.CreateLayout11);
		uriLayout.setOnClickListener(new OpenUriListener(this));
		final RelativeLayout textLayout = (RelativeLayout) findViewById(R.id.CreateLayout06);
		textLayout.setOnClickListener(new OpenTextListener(this));
		final RelativeLayout bluetoothLayout = (RelativeLayout) findViewById(R.id.CreateLayout07);
		bluetoothLayout.setOnClickListener(new OpenBluetoothListener(this));
		final RelativeLayout wifiLayout = (RelativeLayout) findViewById(R.id.CreateLayout08);
		wifiLayout.setOnClickListener(new OpenWifiListener(this));
		final RelativeLayout contactLayout = (RelativeLayout) findViewById(R.id.CreateLayout09);
		contactLayout.setOnClickListener(new OpenContactListener(this));
		final RelativeLayout applicationLayout = (RelativeLayout) findViewById(R.id.CreateLayout10);
		applicationLayout.setOnClickListener(new OpenApplicationListener(this));
		// predefined tags
		final RelativeLayout facebookLayout = (RelativeLayout) findViewById(R.id.CreateLayout12);
		facebookLayout.setOnClickListener(new OpenFacebookListener(this));
		final RelativeLayout foursquareLayout = (RelativeLayout) findViewById(R.id.CreateLayout13);
		foursquareLayout.setOnClickListener(new OpenFoursquareListener(this));
		final RelativeLayout youtubeLayout = (RelativeLayout) findViewById(R.id.CreateLayout14);
		youtubeLayout.setOnClickListener(new OpenYoutubeListener(this));
		final RelativeLayout twitterLayout = (RelativeLayout) findViewById(R.id.CreateLayout15);
		twitterLayout.setOnClickListener(new OpenTwitterListener(this));
		final RelativeLayout couponLayout = (RelativeLayout) findViewById(R.id.CreateLayout16);
		couponLayout.setOnClickListener(new OpenCouponListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		getMenuInflater().inflate(R.menu.header_tags, menu);
		return true;
	}

	@Override
	protected void onNewIntent(final Intent intent) {
		String tagId = "";
		if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(intent.getAction()) | NfcAdapter.ACTION_TAG_DISCOVERED.equals(intent.getAction())) {
			NdefMessage[] msgs = null;
			final String action = intent.getAction();
			if (NfcAdapter.ACTION_TAG_DISCOVERED.equals(action) || NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)) {
				final Parcelable[] rawMsgs = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
				if (rawMsgs != null) {
					msgs = new NdefMessage[rawMsgs.length];
					for (int i = 0; i < rawMsgs.length; i++) {
						msgs[i] = (NdefMessage) rawMsgs[i];
					}
				} else {
					// A tag without NDEF messages gets one unknown-type record with an empty
					// payload, so the indexing below still finds a record.
					final byte[] empty = new byte[0];
					final NdefRecord record = new NdefRecord(NdefRecord.TNF_UNKNOWN, empty, empty, empty);
					final NdefMessage msg = new NdefMessage(new NdefRecord[] { record });
					msgs = new NdefMessage[] { msg };
				}
			} else {
				finish();
			}
			final byte[] payload = msgs[0].getRecords()[0].getPayload();
			// Bytes from index 9 on are appended as one char each; a payload of nine bytes or
			// fewer, such as the empty placeholder, leaves tagId empty, and nothing is looked up.
			for (int i = 9; i < payload.length; i++) {
				tagId += (char) payload[i];
			}
			// Replaces the stored launch intent, so a later onResume does not re-run its
			// ACTION_TECH_DISCOVERED credential check.
			setIntent(new Intent());
		}
		if (tagId.length() > 0) {
			final Tag2 tag = TagStore.getInstance().findTag(tagId);
			if (tag != null) {
				final Intent editorIntent = new Intent(this, TagCreateUrlActivity.class);
				editorIntent.setAction("com.dalvilio.tagmanager.duplicate_url");
				editorIntent.putExtra("tag", tag);
				startActivity(editorIntent);
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				/*
				 * Replace current activity with new one, rather than backing to upper creent.
				 */
				final Intent menuIntent = new Intent(TagCreateActivity.this, TagMenuActivity.class);
				menuIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(menuIntent);
				finish();
				return true;
			case R.id.start_scanner:
				// The scan result comes back through onActivityResult, where IntentIntegrator
				// parses it.
				new IntentIntegrator(TagCreateActivity.this).initiateScan();
				return true;
			case R.id.menu_prefs:
				final Intent intent = new Intent(TagCreateActivity.this, EditPreferences.class);
				// Request code 3000 has no branch of its own in onActivityResult, so returning
				// from preferences only passes through the scan check.
				startActivityForResult(intent, 3000);
				return true;
			case R.id.menu_signout:
				// The saved session is cleared before the user is sent to login and this screen
				// finishes.
				ServerPrefs.clearSession(appContext);
				final Intent loginIntent = new Intent(TagCreateActivity.this, TagLoginActivity.class);
				loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(loginIntent);
				finish();
				return true;
			case R.id.tag_find:
				final Intent tagIntent = new Intent(TagCreateActivity.this, TagViewAllActivity.class);
				tagIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(tagIntent);
				finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Set on each resume, so a caller that started this screen for a result receives OK.
		setResult(RESULT_OK);
		String androidId;
		final Intent intent = getIntent();
		// Credentials are checked only when the launch intent is ACTION_TECH_DISCOVERED; without
		// saved ones the user is sent to login with the discovered_tag action and this screen
		// finishes.
		if ((intent != null) && (intent.getAction() != null) && NfcAdapter.ACTION_TECH_DISCOVERED.equals(intent.getAction())) {
			ServerPrefs.loadCredentials(appContext);
			androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
			final TagServerClient client = new TagServerClient(appContext, androidId);
			if (!client.hasSavedCredentials()) {
				final Intent loginIntent = new Intent(this, TagLoginActivity.class);
				loginIntent.setAction("com.dalvilio.tagmanager.discovered_tag");
				loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(loginIntent);
				finish();
			}
		}
		// On devices without NFC the adapter is null, and dispatch is skipped in both onResume and
		// onPause.
		if (nfcAdapter != null) {
			nfcAdapter.enableForegroundDispatch(this, pendingIntent, intentFilters, null);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Dispatch is enabled again by onResume.
		if (nfcAdapter != null) {
			// Foreground dispatch must be turned off while paused, which is why it is paired with
			// the enable in onResume.
			nfcAdapter.disableForegroundDispatch(this);
		}
	}
}
