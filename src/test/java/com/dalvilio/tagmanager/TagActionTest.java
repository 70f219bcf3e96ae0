/*
 * Robolectric tests for changing a tag's action: each test signs in, seeds one tag of type 11 with
 * a venue value, opens its info screen through TagInfoTest.openInfo, and from there opens the
 * action menu and one editor. Editors are saved with TagInfoTest.save, which clicks the save
 * button, runs the background tasks and resumes the info screen so it shows the new action. Checks
 * read the server's stored map for the tag, with keys "type" and "<type>.<field>", and the info
 * screen's action text.
 */
package com.dalvilio.tagmanager;

import static com.dalvilio.tagmanager.AppTestSupport.runTasks;
import static com.dalvilio.tagmanager.AppTestSupport.server;
import static com.dalvilio.tagmanager.AppTestSupport.signIn;
import static com.dalvilio.tagmanager.TagInfoTest.EMAIL;
import static com.dalvilio.tagmanager.TagInfoTest.openDialog;
import static com.dalvilio.tagmanager.TagInfoTest.openInfo;
import static com.dalvilio.tagmanager.TagInfoTest.save;
import static com.dalvilio.tagmanager.TagInfoTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;

import com.dalvilio.tagmanager.stubs.TagServerStub;
import com.dalvilio.tagmanager.stubs.ContactsProviderStub;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Changing a listed tag's action through the action menu and its editors. */
@RunWith(RobolectricTestRunner.class)
public class TagActionTest {
	/**
	 * Shared by each test: the server, the seeded tag's id and the controller of its info screen,
	 * which openEditor and save drive.
	 */
	TagServerStub server;
	String id;
	ActivityController<TagInfoActivity> info;

	@Before
	public void setUp() {
		server = server();
		signIn(EMAIL, "secret1");
		// The tag starts as type 11, so a saved call action shows up as the type changing from 11
		// to 2.
		id = server.addTag(EMAIL, "Cafe table", 11, "venue", "4b05867df964a520");
		info = openInfo(id);
	}

	/** Opens the action menu from the info screen and, through its row, the editor of one action. */
	<T extends Activity> T openEditor(int rowId, Class<T> type) {
		// openDialog clicks the action text, checks that ActionDialogActivity was started for a
		// result, pauses the info screen and builds the menu.
		ActionDialogActivity menu = openDialog(info, R.id.info_action, ActionDialogActivity.class);
		menu.findViewById(rowId).performClick();
		// Choosing a row closes the menu and starts the editor plainly, not for a result, so the
		// editor is taken from getNextStartedActivity.
		assertTrue(menu.isFinishing());
		Intent intent = shadowOf(menu).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	@Test
	public void callEditorRefusesBadNumberThenSaves() {
		DialogCallActivity call = openEditor(R.id.CreateLayout03, DialogCallActivity.class);
		call.numberEditText.setText("call me");
		call.findViewById(R.id.update_call_btn).performClick();
		assertEquals("Please enter a valid Phone Number", ShadowToast.getTextOfLatestToast());
		assertFalse(call.isFinishing());
		assertEquals("11", server.tag(id).get("type"));

		call.numberEditText.setText("+1 555 0100");
		save(info, call, R.id.update_call_btn);
		assertEquals("2", server.tag(id).get("type"));
		// The number is stored under "2.number", the key prefixed with the call action's type.
		assertEquals("+1 555 0100", server.tag(id).get("2.number"));
		assertEquals("Call: +1 555 0100", text(info.get(), R.id.info_action));
	}

	@Test
	public void saveTheServerRefusedIsSentAgainWithTheSameNumber() {
		DialogCallActivity call = openEditor(R.id.CreateLayout03, DialogCallActivity.class);
		call.numberEditText.setText("+1 555 0100");
		save(info, call, R.id.update_call_btn);
		DialogFoursquareActivity foursquare = openEditor(R.id.CreateLayout13, DialogFoursquareActivity.class);
		save(info, foursquare, R.id.update_foursquare_btn);
		assertEquals("11", server.tag(id).get("type"));

		// The call editor shows the number the tag kept; the server refuses the first save.
		DialogCallActivity again = openEditor(R.id.CreateLayout03, DialogCallActivity.class);
		assertEquals("+1 555 0100", again.numberEditText.getText().toString());
		// Pointing the server property at a /down path makes only this click fail; it is set back
		// right after the click so the retry reaches the working server.
		System.setProperty("tagmanager.server", server.baseUrl() + "/down");
		runTasks(() -> again.findViewById(R.id.update_call_btn).performClick());
		System.setProperty("tagmanager.server", server.baseUrl());
		assertEquals("Unable to write number to database", ShadowToast.getTextOfLatestToast());
		assertFalse(again.isFinishing());
		// The refused save left the editor open with its text, so the retry sends the same number
		// and turns the type back to 2.
		save(info, again, R.id.update_call_btn);
		assertEquals("2", server.tag(id).get("type"));
	}

	@Test
	public void foursquareEditorShowsVenueAndSaves() {
		DialogFoursquareActivity foursquare = openEditor(R.id.CreateLayout13, DialogFoursquareActivity.class);
		// The editor opens filled with the seeded venue value.
		assertEquals("4b05867df964a520", foursquare.foursquareEditText.getText().toString());
		foursquare.foursquareEditText.setText("4c2b5d7e8f9a0b1c");
		save(info, foursquare, R.id.update_foursquare_btn);
		assertEquals("4c2b5d7e8f9a0b1c", server.tag(id).get("11.venue"));
		assertEquals("Foursquare: 4c2b5d7e8f9a0b1c", text(info.get(), R.id.info_action));
	}

	@Test
	public void contactPickerUploadsVcardAndSaves() {
		ContactsProviderStub contacts = Robolectric.buildContentProvider(ContactsProviderStub.class)
				.create(ContactsContract.AUTHORITY).get();
		Uri contact = contacts.addContact("Grace Hopper", "+1 555 0199");
		ContactPicker picker = openEditor(R.id.CreateLayout09, ContactPicker.class);
		// The picker asks for a contact with ACTION_PICK for a result; the test answers that
		// request itself.
		Intent pick = shadowOf(picker).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());

		// The result is delivered inside runTasks so the work it starts, reading the vCard,
		// uploading it as <tag id>.vcf and saving the tag as type 6, is done before the checks.
		runTasks(() -> shadowOf(picker).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(contact)));
		assertTrue(picker.isFinishing());
		String vcard = new String(server.upload(id + ".vcf"), StandardCharsets.UTF_8);
		assertTrue(vcard, vcard.contains("FN:Grace Hopper") && vcard.contains("TEL;TYPE=CELL:+1 555 0199"));
		Map<String, String> saved = server.tag(id);
		assertEquals("6", saved.get("type"));
		assertEquals("Grace Hopper", saved.get("6.displayname"));
		// The picker was not saved through save, so the info screen is resumed by hand to reload
		// the action text.
		runTasks(() -> info.resume());
		assertEquals("Contact: Grace Hopper", text(info.get(), R.id.info_action));
	}
}
