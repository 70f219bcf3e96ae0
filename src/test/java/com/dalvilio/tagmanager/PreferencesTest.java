/*
 * Tests of the preferences screen opened from the menu, its about dialog, and a CryptoUtil round
 * trip. openFromMenu signs in, starts the menu inside runTasks, clicks the prefs item and builds
 * EditPreferences from the intent the menu started. The other helpers tap list rows by position
 * and press dialog buttons, idling the main looper after each step so that clicks and dismissals
 * take effect before the checks.
 */
package com.dalvilio.tagmanager;

import static com.dalvilio.tagmanager.AppTestSupport.runTasks;
import static com.dalvilio.tagmanager.AppTestSupport.server;
import static com.dalvilio.tagmanager.AppTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.EditTextPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The preferences screen opened from the menu, its about dialog, and CryptoUtil. */
@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {
	private static EditPreferences openFromMenu() {
		server();
		signIn("ann@example.com", "secret");
		final ActivityController<TagMenuActivity> controller = Robolectric.buildActivity(TagMenuActivity.class);
		// The menu's setup starts tasks, so it runs inside runTasks before the options item is
		// clicked.
		runTasks(() -> controller.setup());
		shadowOf(controller.get()).clickMenuItem(R.id.menu_prefs);
		final Intent intent = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(EditPreferences.class.getName(), intent.getComponent().getClassName());
		final EditPreferences prefs = Robolectric.buildActivity(EditPreferences.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return prefs;
	}

	// Taps the preference's row, as the person does, and returns the dialog it opens.
	private static AlertDialog tap(EditPreferences prefs, int row) {
		// Rows are addressed by position: the tests use 1 for email, 2 for the password and 3 for
		// about.
		prefs.getListView().performItemClick(null, row, row);
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void enter(EditPreferences prefs, int row, String text) {
		final AlertDialog dialog = tap(prefs, row);
		// getPreference(row) assumes the preference's index in the screen matches its row in the
		// list.
		final EditTextPreference pref = (EditTextPreference) prefs.getPreferenceScreen().getPreference(row);
		// The text goes into the dialog's EditText before OK, so the preference saves it and
		// refreshes its summary.
		pref.getEditText().setText(text);
		press(dialog, DialogInterface.BUTTON_POSITIVE);
	}

	@Test
	public void emailAndPasswordChangesShowSummariesAndAreSaved() {
		final EditPreferences prefs = openFromMenu();
		final SharedPreferences saved = prefs.getSharedPreferences("server", Context.MODE_PRIVATE);
		assertEquals("ann@example.com", prefs.findPreference("email").getSummary());
		assertEquals("Password set", prefs.findPreference("passwd").getSummary());

		enter(prefs, 1, "bob@example.com");
		assertEquals("bob@example.com", prefs.findPreference("email").getSummary());
		assertEquals("bob@example.com", saved.getString("email", ""));

		// An empty password is saved as an empty string, and the summary switches to "Password not
		// set".
		enter(prefs, 2, "");
		assertEquals("Password not set", prefs.findPreference("passwd").getSummary());
		assertEquals("", saved.getString("passwd", null));
		enter(prefs, 2, "n3w");
		assertEquals("Password set", prefs.findPreference("passwd").getSummary());
		assertEquals("n3w", saved.getString("passwd", ""));
	}

	@Test
	public void aboutShowsVersionAndReportSendsItByEmail() {
		final EditPreferences prefs = openFromMenu();
		AlertDialog about = tap(prefs, 3);
		assertEquals("About Tag Manager", shadowOf(about).getTitle().toString());
		// Only the prefix of aboutText is fixed; the rest of the build line may vary.
		assertTrue(prefs.aboutText, prefs.aboutText.startsWith("Version 1.0 (Build 1"));
		press(about, DialogInterface.BUTTON_POSITIVE);
		assertFalse(about.isShowing());
		// OK only dismisses the dialog and starts nothing.
		assertEquals(null, shadowOf(prefs).getNextStartedActivity());

		about = tap(prefs, 3);
		press(about, DialogInterface.BUTTON_NEGATIVE);
		// The negative button sends aboutText through a chooser that wraps an ACTION_SEND.
		final Intent chooser = shadowOf(prefs).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		final Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(prefs.aboutText, send.getStringExtra(Intent.EXTRA_TEXT));
		assertFalse(about.isShowing());
	}

	@Test
	public void decryptGivesBackWhatEncryptWrote() throws Exception {
		final String iv = "fedcba9876543210";
		final String key = "0123456789abcdef";
		final String text = "ann@example.com:secret";
		final String hex = CryptoUtil.encrypt(iv, key, text);
		// The hex must be uppercase and contain at least one letter from A to F.
		assertTrue(hex, hex.matches("[0-9A-F]*[A-F][0-9A-F]*"));
		// decrypt returns the padded text: the 22 characters come back with 10 trailing spaces, 32
		// bytes in all.
		assertEquals(text + "          ", CryptoUtil.decrypt(iv, key, hex));

		// An e with diaeresis takes two bytes in UTF-8, Android's default charset: the padding must
		// fill whole blocks of bytes, not of characters. The text is as the host's charset keeps it.
		final String accented = new String("zo\u00eb@example.com".getBytes());
		// trim removes the space padding, so only the text itself is compared.
		assertEquals(accented, CryptoUtil.decrypt(iv, key, CryptoUtil.encrypt(iv, key, accented)).trim());
	}
}
