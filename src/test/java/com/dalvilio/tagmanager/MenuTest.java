package com.dalvilio.tagmanager;

import static com.dalvilio.tagmanager.AppTestSupport.enableNfc;
import static com.dalvilio.tagmanager.AppTestSupport.next;
import static com.dalvilio.tagmanager.AppTestSupport.runTasks;
import static com.dalvilio.tagmanager.AppTestSupport.server;
import static com.dalvilio.tagmanager.AppTestSupport.signIn;
import static com.dalvilio.tagmanager.AppTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ListView;
import android.widget.TabHost;

import com.dalvilio.tagmanager.stubs.TagServerStub;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The menu, claiming a touched tag, NFC off, and view all. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	private static final String EMAIL = "ann@example.com";
	private TagServerStub server;

	@Before
	public void setUp() {
		server = server();
		signIn(EMAIL, "secret");
	}

	private static void touch(ActivityController<TagMenuActivity> menu, String id) {
		// One URI record with the content URL built from the id, the form a written tag carries.
		final NdefMessage message = new NdefMessage(NdefRecord.createUri("http://www.ntag.co/" + id));
		runTasks(() -> menu.newIntent(new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED)
				.putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new NdefMessage[] { message })));
	}

	private static void claim(ActivityController<TagMenuActivity> menu, String id, String toast) {
		touch(menu, id);
		// Touching an unowned tag, or another account's tag, shows a confirmation dialog; claim
		// presses its positive button.
		final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		runTasks(() -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
		assertFalse(dialog.isShowing());
		// The latest toast holds the outcome: the success text or the refusal text.
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void menuListsTheAccountsTagsAndOpensCreateAndViewAll() {
		server.addTag(EMAIL, "Door", 0, "url", "http://example.com");
		server.addTag(EMAIL, "Desk", 4, "text", "hello");
		// A tag of another account, which must not be listed: the count is 2, not 3.
		server.addTag("bob@example.com", "Bob's", 0);
		final ActivityController<TagMenuActivity> controller = start(TagMenuActivity.class, null);
		final TagMenuActivity menu = controller.get();

		final ListView list = (ListView) menu.findViewById(R.id.menu_tags);
		assertEquals(2, list.getAdapter().getCount());
		// Adapter items are Tag2 objects, and position 0 is Door, the first tag added.
		assertEquals("Door", ((Tag2) list.getAdapter().getItem(0)).getName());
		assertEquals(2, TagStore.getInstance().getTags().size());

		// A sign-in that fails, as when the network is down, leaves the tags stored and shown.
		System.setProperty("tagmanager.server", server.baseUrl() + "/down");
		// Resuming runs the sign-in and the load again; the /down suffix makes them fail.
		runTasks(() -> controller.pause().resume());
		// Put back at once so that the later steps and claims reach the stub again.
		System.setProperty("tagmanager.server", server.baseUrl());
		assertEquals(2, TagStore.getInstance().getTags().size());
		assertEquals(2, list.getAdapter().getCount());

		menu.findViewById(R.id.menu_create).performClick();
		next(menu, TagCreateActivity.class);
		menu.findViewById(R.id.menu_viewall).performClick();
		next(menu, TagViewAllActivity.class);
	}

	@Test
	public void touchedTagsAreClaimedRefusedOrOpened() {
		enableNfc();
		// addUnownedTag takes the id as given, so "blank1" is both the stub's key and the id in
		// the touched URL.
		server.addUnownedTag("blank1");
		final String others = server.addTag("bob@example.com", "Bob's", 0);
		final String mine = server.addTag(EMAIL, "Door", 0);
		final ActivityController<TagMenuActivity> controller = start(TagMenuActivity.class, null);
		final TagMenuActivity menu = controller.get();

		claim(controller, "blank1", "Tag is now yours");
		assertEquals(EMAIL, server.tag("blank1").get("owner"));
		// A tag owned by another account is refused and keeps its owner.
		claim(controller, others, "We were unable to claim this tag");
		assertEquals("bob@example.com", server.tag(others).get("owner"));

		// A tag of one's own skips the dialog and opens its info screen, with the Tag2 in the
		// intent.
		touch(controller, mine);
		final Intent info = next(menu, TagInfoActivity.class);
		assertEquals("Door", ((Tag2) info.getSerializableExtra("tag")).getName());

		// Saved credentials with no session, then with an expired one the server has forgotten: the
		// claim logs in again.
		final Application app = RuntimeEnvironment.getApplication();
		// With the session keys removed only the email and password remain, so the next claim has
		// to log in again; commit saves this before the splash starts.
		app.getSharedPreferences("server", Context.MODE_PRIVATE).edit().remove("sessionId").remove("sessionExpiry")
				.commit();
		server.addUnownedTag("blank2");
		claim(menuFromSplash(), "blank2", "Tag is now yours");
		// A session id the stub never issued, with an expiry one second in the past: the claim
		// must still succeed.
		ServerPrefs.saveSession(app, "forgotten", "", System.currentTimeMillis() - 1000);
		server.addUnownedTag("blank3");
		claim(menuFromSplash(), "blank3", "Tag is now yours");
		assertEquals(EMAIL, server.tag("blank3").get("owner"));
	}

	private static ActivityController<TagMenuActivity> menuFromSplash() {
		// Idling the main looper for two seconds runs the splash's delayed step, which starts the
		// menu.
		final TagSplashActivity splash = Robolectric.buildActivity(TagSplashActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		return start(TagMenuActivity.class, next(splash, TagMenuActivity.class));
	}

	@Test
	public void nfcOffOffersWirelessSettingsAndCancelDismissesTheDialog() {
		final NfcAdapter nfc = enableNfc();
		// The adapter is present but switched off, so the menu's start-up shows the offer dialog.
		shadowOf(nfc).setEnabled(false);
		final ActivityController<TagMenuActivity> controller = start(TagMenuActivity.class, null);
		final TagMenuActivity menu = controller.get();
		final AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		runTasks(() -> offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
		// The positive button opens the wireless settings screen.
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(menu).getNextStartedActivity().getAction());

		// Back at the menu with NFC still off, the dialog is offered again; cancelling ends it.
		controller.pause();
		// Pausing the menu also turns off its foreground dispatch.
		assertSame(menu, shadowOf(nfc).getDisabledActivity());
		runTasks(() -> controller.resume());
		final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// A new dialog object, not the first one shown again.
		assertTrue(dialog != offer && dialog.isShowing());
		assertTrue(shadowOf(dialog).getOnCancelListener() instanceof MenuCancelListener);
		runTasks(() -> dialog.cancel());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void viewAllShowsThreeTabsWhoseRowsOpenTagInfo() {
		server.addTag(EMAIL, "Door", 0, "url", "http://example.com");
		server.addTag(EMAIL, "Desk", 4, "text", "hello");
		final TagMenuActivity menu = start(TagMenuActivity.class, null).get();
		menu.findViewById(R.id.menu_viewall).performClick();
		// start finishes the tasks that the view-all screen's setup began.
		final ActivityController<TagViewAllActivity> viewAll = start(TagViewAllActivity.class, next(menu, TagViewAllActivity.class));
		final TagViewAllActivity all = viewAll.get();
		// Each resume reloads the lists; a reload replaces their rows.
		runTasks(() -> viewAll.pause().resume());
		// Two ids after the second load show that the reload replaced the rows.
		assertEquals(2, all.tagIds.size());

		final TabHost tabs = (TabHost) all.findViewById(R.id.TabHost1);
		// lists[i] and specs[i] pair each tab's tag with the list inside that tab.
		final int[] lists = { R.id.ListView_ViewAll, R.id.ListView_ViewAllNames, R.id.ListView_ViewAllUrls };
		final String[] specs = { "allTab", "namesTab", "urlsTab" };
		for (int i = 0; i < lists.length; i++) {
			assertNotNull(shadowOf(tabs).getSpecByTag(specs[i]));
			tabs.setCurrentTab(i);
			final ListView list = (ListView) all.findViewById(lists[i]);
			assertEquals(2, list.getAdapter().getCount());
			// Position 1 is Desk in every tab, so all three lists keep the same order.
			list.performItemClick(null, 1, 1);
			final Intent info = next(all, TagInfoActivity.class);
			assertEquals("Desk", ((Tag2) info.getSerializableExtra("tag")).getName());
		}
		// The all list shows names, while the names list shows the type label, "Text" for Desk's
		// type 4.
		assertEquals("Desk", ((ListView) all.findViewById(R.id.ListView_ViewAll)).getAdapter().getItem(1));
		assertEquals("Text", ((ListView) all.findViewById(R.id.ListView_ViewAllNames)).getAdapter().getItem(1));
	}
}
