/*
 * Runs the home screen and the NFC foreground dispatch. While the activity is resumed, touched
 * tags come back to this instance through onNewIntent. That method reads a tag id from the first
 * NDEF record and either opens TagInfoActivity for a tag held in TagStore or shows a claim dialog.
 * onResume enables dispatch, offers the wireless settings when NFC is off, and starts
 * LoadMenuTagsTask each time; refreshTags rebuilds the list adapter from the store. The static
 * helpers take the activity so that listeners and tasks can close its dialogs or show messages,
 * and selectHeaderItem also serves TagViewAllActivity's header menu.
 */
package com.dalvilio.tagmanager;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

/**
 * The signed-in person's home: their tags, buttons to create a tag and to view all. A touched tag
 * they own opens its info; one the store does not hold may be claimed.
 */
public class TagMenuActivity extends Activity {
	Context context;
	ContentResolver contentResolver;
	// Set once the claim dialog has been shown; the claim task hands it to KeyboardHelper.
	boolean dialogShown;

	private NfcAdapter nfcAdapter;
	private PendingIntent pendingIntent;
	private IntentFilter[] intentFilters;
	private ActionBar actionBar;
	private ListView tagList;
	private AlertDialog claimDialog;
	private AlertDialog nfcDialog;

	static void showMessage(final TagMenuActivity activity, final String message) {
		Toast.makeText(activity.context, message, Toast.LENGTH_LONG).show();
	}

	/**
	 * The null check lets callers run this whether or not a claim dialog was ever built.
	 */
	static void finishClaim(final TagMenuActivity activity) {
		if (activity.claimDialog != null) {
			activity.claimDialog.dismiss();
		}
	}

	/**
	 * The null check lets callers run this whether or not the NFC dialog was ever built.
	 */
	static void dismissMenu(final TagMenuActivity activity) {
		if (activity.nfcDialog != null) {
			activity.nfcDialog.dismiss();
		}
	}

	/**
	 * Shows the tags the store holds.
	 */
	void refreshTags() {
		// Each call replaces the adapter rather than updating the old one.
		tagList.setAdapter(new TagListAdapter(this, TagStore.getInstance().getTags()));
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu);
		// The action bar exists only from Honeycomb on; on older systems actionBar stays null.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			actionBar = getActionBar();
			actionBar.setTitle("Tag Manager");
		}
		context = getApplicationContext();
		contentResolver = getContentResolver();
		// This is null on devices without NFC, which is why onResume and onPause check it before
		// use.
		nfcAdapter = NfcAdapter.getDefaultAdapter(this);
		// Touched tags reach this same instance through onNewIntent.
		pendingIntent = PendingIntent.getActivity(this, 0,
				new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
		// Dispatch matches ACTION_TAG_DISCOVERED, the broadest NFC tag action.
		this.intentFilters = new IntentFilter[] { new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED) };
		tagList = (ListView) findViewById(R.id.menu_tags);
		final Button create = (Button) findViewById(R.id.menu_create);
		create.setOnClickListener(new OpenCreateTagClickListener(this));
		final Button viewAll = (Button) findViewById(R.id.menu_viewall);
		viewAll.setOnClickListener(new OpenViewAllClickListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		getMenuInflater().inflate(R.menu.header_tags, menu);
		return true;
	}

	@Override
	protected void onNewIntent(final Intent intent) {
		// The id stays empty for a tag with no NDEF message, and then nothing happens.
		String tagId = "";
		final Parcelable[] rawMsgs = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
		if (rawMsgs != null) {
			// The id follows the first 9 payload bytes (the URI prefix byte and "ntag.co/").
			final byte[] payload = ((NdefMessage) rawMsgs[0]).getRecords()[0].getPayload();
			// A 13-byte payload gives a 4-character id from bytes 9 to 12, while a payload of 9
			// bytes or fewer gives an empty id. Each byte is cast to a char on its own.
			for (int i = 9; i < payload.length; i++) {
				tagId += (char) payload[i];
			}
		}
		if (tagId.length() > 0) {
			// "Owned" here means present in the in-memory store; the server is not asked.
			final Tag2 tag = TagStore.getInstance().findTag(tagId);
			if (tag != null) {
				final Intent info = new Intent(this, TagInfoActivity.class);
				info.putExtra("tag", tag);
				startActivity(info);
			} else {
				// Not one of this person's tags: offer to claim it.
				claimDialog = new AlertDialog.Builder(this).setTitle("Claim tag")
						.setMessage("This tag is not yours yet. Do you want to claim it?")
						.setPositiveButton("Yes", new ClaimTagClickListener(this, tagId))
						.setNegativeButton("No", null)
						.setOnCancelListener(new ClaimCancelListener(this)).create();
				claimDialog.show();
				dialogShown = true;
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		// Items that selectHeaderItem does not know fall through to the default handling.
		return selectHeaderItem(this, item) || super.onOptionsItemSelected(item);
	}

	/**
	 * The header_tags items of the menu and the tag list: the other screens, the preferences and
	 * sign out (the session is cleared and the login screen opens). False for any other item.
	 */
	static boolean selectHeaderItem(final Activity activity, final MenuItem item) {
		switch (item.getItemId()) {
			case R.id.tag_create:
				activity.startActivity(new Intent(activity, TagCreateActivity.class));
				return true;
			case R.id.tag_find:
				// From the tag list itself, the list stays as it is.
				activity.startActivity(new Intent(activity, TagViewAllActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
				return true;
			case R.id.menu_prefs:
				activity.startActivity(new Intent(activity, EditPreferences.class));
				return true;
			case R.id.menu_signout:
				// The saved session is cleared first. CLEAR_TOP then removes any screens above an
				// existing login screen, and finish drops the current one.
				ServerPrefs.clearSession(activity.getApplicationContext());
				final Intent loginIntent = new Intent(activity, TagLoginActivity.class);
				loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				activity.startActivity(loginIntent);
				activity.finish();
				return true;
			// The action bar's home button returns to the menu, and CLEAR_TOP reuses an instance
			// already in the task.
			case android.R.id.home:
				final Intent menuIntent = new Intent(activity, TagMenuActivity.class);
				menuIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				activity.startActivity(menuIntent);
				return true;
			default:
				return false;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (nfcAdapter != null) {
			// Dispatch is enabled on every resume because foreground dispatch may only be active
			// while the activity is in the foreground.
			nfcAdapter.enableForegroundDispatch(this, pendingIntent, intentFilters, null);
			// With NFC off no tag can be read: offer the wireless settings.
			if (!nfcAdapter.isEnabled() && ((nfcDialog == null) || !nfcDialog.isShowing())) {
				// The isShowing check keeps a second dialog from stacking on one still open after
				// a pause and resume.
				nfcDialog = new AlertDialog.Builder(this).setTitle("NFC is off")
						.setMessage("Turn on NFC in the wireless settings to read and claim tags.")
						.setPositiveButton("Settings", new OpenWirelessSettingsClickListener(this))
						.setOnCancelListener(new MenuCancelListener(this)).create();
				nfcDialog.show();
			}
		}
		// Runs on every resume, so returning from the info or create screens reloads the list.
		new LoadMenuTagsTask(this, (byte) 0).execute(new Void[0]);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Dispatch is enabled again by onResume.
		if (nfcAdapter != null) {
			nfcAdapter.disableForegroundDispatch(this);
		}
	}
}
