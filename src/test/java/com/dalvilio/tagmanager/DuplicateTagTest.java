/*
 * Tests that a stored tag's editor opens already filled, as a duplicate of it. setUp adds three
 * server tags of types 0, 8 and 13 for the signed-in account, starts the menu so that it loads
 * them, and follows its create button to the create screen that each test uses. An editor is
 * reached in three ways: a row in one of the duplicate screen's lists, an NDEF message carrying
 * the tag's content URL delivered to the create or duplicate screen, or a QR scan result returned
 * through the options menu. Each way is checked for the duplicate_url action and for the Tag2
 * extra with the right id.
 */
package com.dalvilio.tagmanager;

import static com.dalvilio.tagmanager.AppTestSupport.enableNfc;
import static com.dalvilio.tagmanager.AppTestSupport.next;
import static com.dalvilio.tagmanager.AppTestSupport.runTasks;
import static com.dalvilio.tagmanager.AppTestSupport.server;
import static com.dalvilio.tagmanager.AppTestSupport.signIn;
import static com.dalvilio.tagmanager.AppTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.widget.ListView;

import com.dalvilio.tagmanager.stubs.TagServerStub;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNfcAdapter;

/** Opening a stored tag's editor to write a copy: from the duplicate screen, a touched tag or a QR scan. */
@RunWith(RobolectricTestRunner.class)
public class DuplicateTagTest {
	static final String EMAIL = "dee@example.com";
	TagServerStub server;
	String url, wifi, twitter;
	ActivityController<TagCreateActivity> create;

	@Before
	public void setUp() {
		server = server();
		signIn(EMAIL, "secret1");
		enableNfc();
		// addTag returns the new tag's id; the arguments after the type are name/value pairs of
		// that tag's fields.
		url = server.addTag(EMAIL, "Menu", 0, "url", "http://example.com/menu");
		wifi = server.addTag(EMAIL, "Cafe wifi", 8, "ssid", "Cafe", "password", "latte123", "security", "1");
		twitter = server.addTag(EMAIL, "Us", 13, "name", "dalvilio");
		// The menu loads the account's tags, then opens the create screen.
		TagMenuActivity menu = start(TagMenuActivity.class, null).get();
		menu.findViewById(R.id.menu_create).performClick();
		// start runs the tasks that the create screen's setup began, so the screen has finished
		// loading before any test touches it.
		create = start(TagCreateActivity.class, next(menu, TagCreateActivity.class));
	}

	/** The editor the activity opened for a stored tag, as a duplicate of it. */
	static <T extends Activity> T editor(Activity activity, Class<T> type, String id) {
		Intent intent = next(activity, type);
		assertEquals("com.dalvilio.tagmanager.duplicate_url", intent.getAction());
		// Only ids are compared, so the Tag2 in the intent needs no other field to match.
		assertEquals(id, ((Tag2) intent.getSerializableExtra("tag")).getId());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/**
	 * Builds the message the way an editor writes it, through buildTagData with no context and a
	 * Tag2 that has only its content set, so the screen has to read the id back from the content
	 * URL.
	 */
	static void touch(ActivityController<? extends Activity> screen, String id) {
		Tag2 tag = new Tag2();
		tag.setContent("http://www.ntag.co/" + id);
		NdefMessage written = TagCreateBaseActivity.buildTagData(null, tag);
		// Delivered inside runTasks, so any task the screen starts for the id finishes and posts
		// before the next assertion.
		runTasks(() -> screen.newIntent(new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED)
				.putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new NdefMessage[] { written })));
	}

	ActivityController<TagCreateDuplicateActivity> openDuplicate() {
		// CreateLayout05 is the grid row that leads to the duplicate screen.
		create.get().findViewById(R.id.CreateLayout05).performClick();
		return start(TagCreateDuplicateActivity.class, next(create.get(), TagCreateDuplicateActivity.class));
	}

	@Test
	public void duplicateScreenListsTheTagsAndATapOpensItsEditorFilled() {
		ActivityController<TagCreateDuplicateActivity> controller = openDuplicate();
		TagCreateDuplicateActivity duplicate = controller.get();
		// Each resume reloads the lists; a reload replaces their rows.
		runTasks(() -> controller.pause().resume());
		// Three dates after a second load show that the reload replaced the rows instead of
		// appending to six.
		assertEquals(3, duplicate.tagDates.size());
		// The load order is whatever the screen received, so positions are looked up with
		// ids.indexOf instead of being assumed.
		List<String> ids = new ArrayList<String>();
		for (Tag2 tag : duplicate.allTags) {
			ids.add(tag.getId());
		}
		assertEquals(3, ids.size());
		assertEquals("Menu", duplicate.allTagsList.getAdapter().getItem(ids.indexOf(url)));
		// The urls list also shows all three tags, not only the URL one.
		assertEquals(3, duplicate.urlsTagList.getAdapter().getCount());

		ListView all = (ListView) duplicate.findViewById(R.id.ListView_ViewAll);
		// With a null view, performItemClick goes by position alone.
		all.performItemClick(null, ids.indexOf(url), 0);
		TagCreateUrlActivity urlEditor = editor(duplicate, TagCreateUrlActivity.class, url);
		assertEquals("http://example.com/menu", urlEditor.urlField.getText().toString());
		assertEquals("Menu", urlEditor.nameField.getText().toString());

		ListView names = (ListView) duplicate.findViewById(R.id.ListView_ViewAllNames);
		// The names list is clicked at the index taken from allTags, so it relies on every list
		// keeping allTags' order.
		names.performItemClick(null, ids.indexOf(wifi), 0);
		TagCreateWifiActivity wifiEditor = editor(duplicate, TagCreateWifiActivity.class, wifi);
		assertEquals("Cafe", wifiEditor.ssidField.getText().toString());
		assertEquals("latte123", wifiEditor.passwordField.getText().toString());
		assertEquals(1, wifiEditor.securitySpinner.getSelectedItemPosition());

		ListView actions = (ListView) duplicate.findViewById(R.id.ListView_ViewAllUrls);
		actions.performItemClick(null, ids.indexOf(twitter), 0);
		TagCreateTwitterActivity twitterEditor = editor(duplicate, TagCreateTwitterActivity.class, twitter);
		assertEquals("dalvilio", twitterEditor.twitterNameField.getText().toString());
	}

	@Test
	public void tagTouchedOnTheDuplicateScreenOpensItsEditor() {
		ActivityController<TagCreateDuplicateActivity> duplicate = openDuplicate();
		touch(duplicate, wifi);
		assertEquals("Cafe", editor(duplicate.get(), TagCreateWifiActivity.class, wifi).ssidField.getText().toString());
	}

	@Test
	public void leavingTheCreateOrDuplicateScreenStopsItsTagDispatchUntilItResumes() {
		ActivityController<TagCreateDuplicateActivity> duplicate = openDuplicate();
		// The shadow remembers the last activity that turned foreground dispatch on or off.
		ShadowNfcAdapter nfc = shadowOf(NfcAdapter.getDefaultAdapter(duplicate.get()));
		assertSame(duplicate.get(), nfc.getEnabledActivity());
		duplicate.pause();
		assertSame(duplicate.get(), nfc.getDisabledActivity());
		// Pausing create after the duplicate screen makes create the most recently disabled
		// activity.
		create.pause();
		assertSame(create.get(), nfc.getDisabledActivity());
		// Resuming inside runTasks lets create's reload finish as it turns dispatch back on.
		runTasks(() -> create.resume());
		assertSame(create.get(), nfc.getEnabledActivity());
	}

	@Test
	public void touchedOrScannedStoredTagOpensTheUrlEditorAndAnUnknownIdNothing() {
		// From the create screen a touched stored tag opens the URL editor.
		touch(create, url);
		assertEquals("http://example.com/menu", editor(create.get(), TagCreateUrlActivity.class, url).urlField.getText().toString());
		// An id that is not stored starts no activity at all.
		touch(create, "unknown1");
		assertNull(shadowOf(create.get()).getNextStartedActivity());

		// Registers a fake scanner app for the SCAN intent, so the menu item's intent resolves to
		// an installed activity.
		ResolveInfo scanner = new ResolveInfo();
		scanner.activityInfo = new ActivityInfo();
		scanner.activityInfo.packageName = "com.google.zxing.client.android";
		scanner.activityInfo.name = "com.google.zxing.client.android.CaptureActivity";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
				new Intent("com.google.zxing.client.android.SCAN").addCategory(Intent.CATEGORY_DEFAULT), scanner);
		scan(wifi);
		// A scanned id also opens TagCreateUrlActivity, even for the type-8 wifi tag, whereas the
		// duplicate screen's lists open the Wi-Fi editor.
		editor(create.get(), TagCreateUrlActivity.class, wifi);
		scan("unknown1");
		assertNull(shadowOf(create.get()).getNextStartedActivity());
	}

	/** Scans, from the options menu, the QR code of a tag's content; the scanner app answers it. */
	void scan(String id) {
		// The scanner is launched from the create screen's options menu.
		shadowOf(create.get()).clickMenuItem(R.id.start_scanner);
		Intent scan = shadowOf(create.get()).getNextStartedActivity();
		assertEquals("com.google.zxing.client.android.SCAN", scan.getAction());
		// The answer carries the content URL under SCAN_RESULT, and the screen takes the id from
		// it.
		shadowOf(create.get()).receiveResult(scan, Activity.RESULT_OK,
				new Intent(scan.getAction()).putExtra("SCAN_RESULT", "http://www.ntag.co/" + id));
	}

	@Test
	public void techDiscoveredStartWithSavedCredentialsStaysOnCreate() {
		// With the credentials that signIn saved, a tech-discovered start neither sends the person
		// elsewhere nor finishes.
		TagCreateActivity signedIn = start(TagCreateActivity.class, new Intent(NfcAdapter.ACTION_TECH_DISCOVERED)).get();
		assertNull(shadowOf(signedIn).getNextStartedActivity());
		assertFalse(signedIn.isFinishing());
	}
}
