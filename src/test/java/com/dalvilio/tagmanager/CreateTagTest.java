package com.dalvilio.tagmanager;

import static com.dalvilio.tagmanager.AppTestSupport.enableNfc;
import static com.dalvilio.tagmanager.AppTestSupport.runTasks;
import static com.dalvilio.tagmanager.AppTestSupport.server;
import static com.dalvilio.tagmanager.AppTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.provider.ContactsContract;
import android.widget.TextView;

import com.dalvilio.tagmanager.stubs.ContactsProviderStub;
import com.dalvilio.tagmanager.stubs.ShadowNdef;
import com.dalvilio.tagmanager.stubs.TagServerStub;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNfcAdapter;

/** Creating a tag from the create screen's grid: fill the editor, press write, touch an NFC tag. */
@RunWith(RobolectricTestRunner.class)
public class CreateTagTest {
	static final String EMAIL = "cy@example.com";
	TagServerStub server;
	TagCreateActivity create;

	@Before
	public void setUp() {
		// server() has to come before signIn, which uses the static server it sets; it also
		// empties TagStore, so every count starts from zero.
		server = server();
		signIn(EMAIL, "secret1");
		enableNfc();
		create = Robolectric.buildActivity(TagCreateActivity.class).setup().get();
	}

	/** Opens an editor through its row of the create screen's grid. */
	<T extends TagCreateBaseActivity> ActivityController<T> open(int row, Class<T> type) {
		create.findViewById(row).performClick();
		Intent intent = shadowOf(create).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup();
	}

	/** Presses write and touches the tag; answers the message shown, null when no write dialog showed. */
	static String write(ActivityController<? extends TagCreateBaseActivity> editor, Tag tag) {
		editor.get().findViewById(R.id.create_write_btn).performClick();
		// Read before the tag arrives: the write dialog shows only when validation passed, and
		// that decides whether a result message is expected at all.
		boolean asked = editor.get().dialog.isShowing();
		runTasks(() -> editor.newIntent(new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag)));
		AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
		// The result is a different AlertDialog from the write dialog. If the latest one is still
		// editor.dialog, no result appeared and null is returned; if asked was false, null is
		// returned even when an error dialog showed.
		return asked && shown != editor.get().dialog ? shadowOf(shown).getMessage().toString() : null;
	}

	/** The id the readers take from a written tag: its URI record's payload from byte 9. */
	static String idOnTag(Tag tag) {
		NdefRecord[] records = ShadowNdef.getWritten(tag).getRecords();
		assertEquals(1, records.length);
		byte[] payload = records[0].getPayload();
		// The id runs from byte 9 to the end of the payload; a payload of 17 bytes, for example,
		// gives an 8-character id.
		return new String(payload, 9, payload.length - 9, StandardCharsets.US_ASCII);
	}

	<T extends TagCreateBaseActivity> String writes(int row, Class<T> type, Consumer<T> fill, String... expected) {
		ActivityController<T> editor = open(row, type);
		fill.accept(editor.get());
		Tag tag = ShadowNdef.newTag();
		assertEquals("The tag was written", write(editor, tag));
		String id = idOnTag(tag);
		// Without the writeprotect preference the tag stays writable;
		// writeProtectLeavesTheWrittenTagReadOnly checks the opposite case.
		assertFalse(ShadowNdef.isReadOnly(tag));
		Map<String, String> saved = server.tag(id);
		assertEquals(EMAIL, saved.get("owner"));
		// The stored content is the fixed base URL followed by the same id read from the tag, so
		// the tag and the record point at each other.
		assertEquals("http://www.ntag.co/" + id, saved.get("content"));
		for (int i = 0; i < expected.length; i += 2) {
			assertEquals(expected[i], expected[i + 1], saved.get(expected[i]));
		}
		// The new tag must also be in the local TagStore, which started empty in setUp.
		assertNotNull(TagStore.getInstance().findTag(id));
		return id;
	}

	@Test
	public void eachEditorCreatesItsTagAndWritesItsId() {
		writes(R.id.CreateLayout02, TagCreateUrlActivity.class, url -> {
			url.urlField.setText("http://example.com/menu");
			url.nameField.setText("Menu");
		}, "type", "0", "name", "Menu", "0.url", "http://example.com/menu");
		writes(R.id.CreateLayout08, TagCreateWifiActivity.class, wifi -> {
			wifi.ssidField.setText("Cafe");
			wifi.passwordField.setText("latte123");
			// Position 1 of the spinner comes back on the server as "1" under 8.security, so the
			// index is what gets stored, not a label.
			wifi.securitySpinner.setSelection(1);
			wifi.nameField.setText("Cafe wifi");
		}, "type", "8", "name", "Cafe wifi", "8.ssid", "Cafe", "8.password", "latte123", "8.security", "1");
		// The call editor gets no name here, so only the type and the number are checked.
		writes(R.id.CreateLayout03, TagCreateCallActivity.class, call -> {
			call.numberField.setText("+1 555 0100");
		}, "type", "2", "2.number", "+1 555 0100");

		// The contact lives in a stub provider registered under the contacts authority, so the URI
		// handed back by the picker resolves to it.
		Uri contact = Robolectric.buildContentProvider(ContactsProviderStub.class).create(ContactsContract.AUTHORITY).get()
				.addContact("Grace Hopper", "+1 555 0199");
		String id = writes(R.id.CreateLayout09, TagCreateContactActivity.class, editor -> {
			editor.findViewById(R.id.create_contact_pick).performClick();
			Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
			assertEquals(Intent.ACTION_PICK, pick.getAction());
			// Answers the pick as a contacts app would, with the stub contact's URI; the expected
			// 6.displayname comes from that contact, while name comes from the name field.
			shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(contact));
			editor.nameField.setText("Grace");
		}, "type", "6", "name", "Grace", "6.displayname", "Grace Hopper");
		// The vCard is stored under the tag id with a .vcf suffix and must carry the contact's
		// full-name line.
		String vcard = new String(server.upload(id + ".vcf"), StandardCharsets.UTF_8);
		assertTrue(vcard, vcard.contains("FN:Grace Hopper"));
	}

	@Test
	public void invalidFieldShowsTheEditorsMessageAndWritesNothing() {
		// Each row holds the grid row, the editor class, the field to fill, the invalid text and
		// the error message expected; the contact row types a name without picking anyone.
		Object[][] cases = {
			{ R.id.CreateLayout02, TagCreateUrlActivity.class, R.id.create_url, "example dot com", "Please enter a valid URL" },
			{ R.id.CreateLayout03, TagCreateCallActivity.class, R.id.create_call_number, "call me", "Please enter a valid Phone Number" },
			{ R.id.CreateLayout07, TagCreateBluetoothActivity.class, R.id.create_bluetooth_mac_address, "00:11", "Please enter a valid MAC Address" },
			{ R.id.CreateLayout09, TagCreateContactActivity.class, R.id.create_contact_name, "Nobody picked", "Please pick a contact" },
		};
		for (Object[] c : cases) {
			@SuppressWarnings("unchecked")
			ActivityController<? extends TagCreateBaseActivity> editor = open((Integer) c[0], (Class<? extends TagCreateBaseActivity>) c[1]);
			((TextView) editor.get().findViewById((Integer) c[2])).setText((String) c[3]);
			Tag tag = ShadowNdef.newTag();
			editor.get().findViewById(R.id.create_write_btn).performClick();
			// Validation fails before the write dialog opens, so that dialog is not showing and
			// the latest dialog is the error message.
			assertFalse(editor.get().dialog.isShowing());
			assertEquals(c[4], shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
			// A tag delivered anyway must stay unwritten, because no write is waiting for it.
			runTasks(() -> editor.newIntent(new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag)));
			assertNull(ShadowNdef.getWritten(tag));
		}

		// A device with no NFC: the failure shows, and no write dialog waits for a tag.
		ShadowNfcAdapter.setNfcHardwareExists(false);
		ActivityController<TagCreateUrlActivity> editor = open(R.id.CreateLayout02, TagCreateUrlActivity.class);
		editor.get().urlField.setText("http://example.com/menu");
		// The click runs inside runTasks so that anything it starts has finished before the
		// failure message is checked.
		runTasks(() -> editor.get().findViewById(R.id.create_write_btn).performClick());
		assertEquals("No NFC adapter found", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertFalse(editor.get().dialog.isShowing());
		// Nothing reaches TagStore, which server() emptied at the start.
		assertTrue(TagStore.getInstance().getTags().isEmpty());
	}

	@Test
	public void readOnlyOrTooSmallTagIsReportedAndNotWritten() {
		ActivityController<TagCreateUrlActivity> editor = open(R.id.CreateLayout02, TagCreateUrlActivity.class);
		editor.get().urlField.setText("http://example.com/menu");
		Tag readOnly = ShadowNdef.newTag();
		ShadowNdef.setReadOnly(readOnly);
		// The title is compared exactly, trailing space included.
		assertEquals("The tag is read-only", write(editor, readOnly));
		assertEquals("Failed ", title());
		assertNull(ShadowNdef.getWritten(readOnly));

		Tag small = ShadowNdef.newTag();
		// A capacity of 12 bytes cannot hold the message, so the write is refused and the message
		// begins with that size.
		ShadowNdef.setMaxSize(small, 12);
		assertTrue(write(editor, small).startsWith("The tag holds 12 bytes"));
		assertEquals("Failed ", title());
		assertNull(ShadowNdef.getWritten(small));
		// The same editor is used for all three writes; writtenTags stays empty after both
		// failures, so the success below must add the first entry.
		assertTrue(editor.get().writtenTags.isEmpty());

		assertEquals("The tag was written", write(editor, ShadowNdef.newTag()));
		assertEquals("Success", title());
		assertEquals(1, editor.get().writtenTags.size());
	}

	static CharSequence title() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle();
	}

	@Test
	public void cancellingTheWriteDialogWritesNothing() {
		ActivityController<TagCreateUrlActivity> editor = open(R.id.CreateLayout02, TagCreateUrlActivity.class);
		editor.get().urlField.setText("http://example.com/menu");
		editor.get().findViewById(R.id.create_write_btn).performClick();
		// Cancelling before any tag arrives leaves no pending write, so the NDEF intent that
		// follows changes nothing.
		editor.get().dialog.cancel();
		Tag tag = ShadowNdef.newTag();
		runTasks(() -> editor.newIntent(new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag)));
		assertNull(ShadowNdef.getWritten(tag));
		assertTrue(TagStore.getInstance().getTags().isEmpty());
	}

	@Test
	public void writeProtectLeavesTheWrittenTagReadOnly() {
		// commit writes the preference synchronously, so the flag is saved before the editor
		// opens.
		RuntimeEnvironment.getApplication().getSharedPreferences("server", Context.MODE_PRIVATE).edit()
				.putBoolean("writeprotect", true).commit();
		ActivityController<TagCreateUrlActivity> editor = open(R.id.CreateLayout02, TagCreateUrlActivity.class);
		editor.get().urlField.setText("http://example.com/menu");
		Tag tag = ShadowNdef.newTag();
		assertEquals("The tag was written", write(editor, tag));
		// The record must exist on the server even though the tag was then made read-only.
		assertNotNull(server.tag(idOnTag(tag)));
		assertTrue(ShadowNdef.isReadOnly(tag));
	}
}
