/*
 * Robolectric tests that drive the sign-in screens end to end: the splash screen, the entry
 * screen, account creation, login, login started from a touched NFC tag, and sign-out from the
 * menu. Each test builds an activity, clicks its views, then takes the intent that screen started
 * through the next helper and builds the following screen from it, so the chain follows the app's
 * own navigation. Clicks whose work runs as background tasks are wrapped in runTasks before
 * toasts, started activities or stored values are checked. Steps share state through the "server"
 * SharedPreferences file, TagStore's singleton and the server object that setUp takes from
 * server() before each test.
 */
package com.dalvilio.tagmanager;

import static com.dalvilio.tagmanager.AppTestSupport.next;
import static com.dalvilio.tagmanager.AppTestSupport.runTasks;
import static com.dalvilio.tagmanager.AppTestSupport.server;
import static com.dalvilio.tagmanager.AppTestSupport.signIn;
import static com.dalvilio.tagmanager.AppTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.dalvilio.tagmanager.stubs.TagServerStub;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Splash, entry, create account, log in and sign out. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
	/**
	 * Server the tests seed with accounts and tags; tagLaunchedLogin replaces it when it resets
	 * state for a second run in one test.
	 */
	private TagServerStub server;

	@Before
	public void setUp() {
		server = server();
	}

	/**
	 * Reads the same "server" preferences file the app writes, so tests can check the saved email,
	 * password and session id.
	 */
	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("server", Context.MODE_PRIVATE);
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Starts the app as its launcher does: the manifest's MAIN/LAUNCHER activity shows its logo. */
	private static TagSplashActivity splash() {
		final Application app = RuntimeEnvironment.getApplication();
		final Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Fails unless the manifest's launcher entry is the splash activity, so the test enters
		// the app the way a user does.
		assertEquals(TagSplashActivity.class.getName(), launch.getComponent().getClassName());
		final TagSplashActivity splash = Robolectric.buildActivity(TagSplashActivity.class, launch).setup().get();
		assertTrue(splash.findViewById(R.id.splash_logo).isShown());
		// Lets two seconds of main-looper time pass, so anything the splash posted with a delay up
		// to that long runs before callers look for the screen it started.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		return splash;
	}

	@Test
	public void splashOpensEntryWithNothingSavedAndMenuWithSavedCredentials() {
		TagSplashActivity splash = splash();
		next(splash, TagEnterActivity.class);
		assertTrue(splash.isFinishing());

		ServerPrefs.saveCredentials(RuntimeEnvironment.getApplication(), "ann@example.com", "secret");
		splash = splash();
		final Intent menu = next(splash, TagMenuActivity.class);
		assertEquals("ann@example.com", TagStore.getInstance().getEmail());
		// The splash waits for the menu, then closes.
		assertFalse(splash.isFinishing());
		// Robolectric delivers a result for the menu intent as if the menu had closed; only
		// RESULT_CANCELED is tried here.
		shadowOf(splash).receiveResult(menu, Activity.RESULT_CANCELED, null);
		assertTrue(splash.isFinishing());
	}

	/**
	 * Opens the entry screen, clicks create and builds the create-account screen from the intent
	 * that click started.
	 */
	private TagCreateAccountActivity createAccountScreen() {
		final TagEnterActivity enter = Robolectric.setupActivity(TagEnterActivity.class);
		enter.findViewById(R.id.enter_create).performClick();
		return Robolectric.buildActivity(TagCreateAccountActivity.class, next(enter, TagCreateAccountActivity.class))
				.setup().get();
	}

	/**
	 * Fills all five fields; the names are fixed, so each test varies only the email, the password
	 * and its verify copy.
	 */
	private static void fillAccount(TagCreateAccountActivity screen, String email, String password, String verify) {
		type(screen, R.id.create_acct_first, "Ann");
		type(screen, R.id.create_acct_last, "Lee");
		type(screen, R.id.create_acct_email, email);
		type(screen, R.id.create_acct_password, password);
		type(screen, R.id.create_acct_verify, verify);
	}

	@Test
	public void newAccountFromEntryScreenLandsOnMenu() {
		final TagCreateAccountActivity screen = createAccountScreen();
		fillAccount(screen, "ann@example.com", "secret", "secret");
		// The click runs inside runTasks so the menu intent and the stored values exist by the
		// time the checks below run.
		runTasks(() -> screen.findViewById(R.id.create_account_final).performClick());

		next(screen, TagMenuActivity.class);
		assertTrue(screen.isFinishing());
		// Account creation stores the keys "email", "passwd" and a non-empty "sessionId", the same
		// keys the login and sign-out tests read.
		assertEquals("ann@example.com", prefs().getString("email", ""));
		assertEquals("secret", prefs().getString("passwd", ""));
		assertEquals("ann@example.com", TagStore.getInstance().getEmail());
		assertTrue(prefs().getString("sessionId", "").length() > 0);
	}

	@Test
	public void refusedAccountsShowTheirToastAndStay() {
		final TagCreateAccountActivity screen = createAccountScreen();
		fillAccount(screen, "not-an-email", "secret", "secret");
		runTasks(() -> screen.findViewById(R.id.create_account_final).performClick());
		assertEquals("Please enter a valid e-mail address.", ShadowToast.getTextOfLatestToast());

		fillAccount(screen, "ann@example.com", "secret", "secreT");
		runTasks(() -> screen.findViewById(R.id.create_account_final).performClick());
		assertEquals("The passwords do not match.", ShadowToast.getTextOfLatestToast());

		// Seeding an account with this email lets the third attempt pass the local checks and be
		// refused by the server instead.
		server.addAccount("ann@example.com", "other");
		fillAccount(screen, "ann@example.com", "secret", "secret");
		runTasks(() -> screen.findViewById(R.id.create_account_final).performClick());
		assertEquals("Failed to create account.\nThis account may already exists.", ShadowToast.getTextOfLatestToast());

		// After all three refusals nothing was started, the screen stays open and no email was
		// saved.
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertFalse(screen.isFinishing());
		assertEquals("", prefs().getString("email", ""));
	}

	/**
	 * Builds the login screen from the given intent and types the email; callers type the
	 * password.
	 */
	private TagLoginActivity loginScreen(Intent intent) {
		final TagLoginActivity login = Robolectric.buildActivity(TagLoginActivity.class, intent).setup().get();
		type(login, R.id.login_email, "ann@example.com");
		return login;
	}

	@Test
	public void loginFromEntryScreenReachesMenuAndWrongPasswordIsRefused() {
		server.addAccount("ann@example.com", "secret");
		final TagEnterActivity enter = Robolectric.setupActivity(TagEnterActivity.class);
		enter.findViewById(R.id.enter_login).performClick();
		final TagLoginActivity login = loginScreen(next(enter, TagLoginActivity.class));
		assertTrue(enter.isFinishing());

		type(login, R.id.login_password, "wrong");
		runTasks(() -> login.findViewById(R.id.login_button).performClick());
		// A wrong password gives the same toast as an unknown account, and no screen is started.
		assertEquals("Account not found!\nPlease try again.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(login).getNextStartedActivity());

		type(login, R.id.login_password, "secret");
		runTasks(() -> login.findViewById(R.id.login_button).performClick());
		// A good login starts its next screen for a result with request code 1001; only the code
		// is checked here.
		assertEquals(1001, shadowOf(login).getNextStartedActivityForResult().requestCode);
		assertEquals("secret", prefs().getString("passwd", ""));
		assertEquals("ann@example.com", TagStore.getInstance().getEmail());

		login.findViewById(R.id.login_create).performClick();
		next(login, TagCreateAccountActivity.class);
	}

	/** A touched blank tag starts the create screen on a fresh install; the person logs in and lands on it. */
	private TagCreateActivity tagLaunchedLogin() {
		// Resets the server and the preferences before seeding, so this helper can run twice in
		// one test and each run behaves as a fresh install.
		server = server();
		prefs().edit().clear().commit();
		server.addAccount("ann@example.com", "secret");
		server.addTag("ann@example.com", "Door", 4, "text", "hello");
		// Door is added first and Desk second; the test taps list position 1 expecting Desk, so
		// this order matters.
		server.addTag("ann@example.com", "Desk", 0, "url", "http://example.com/desk");
		// With no saved session, a tech-discovered NFC intent makes the create screen send the
		// user to login.
		final TagCreateActivity create = Robolectric.buildActivity(TagCreateActivity.class,
				new Intent(NfcAdapter.ACTION_TECH_DISCOVERED)).setup().get();
		final Intent toLogin = next(create, TagLoginActivity.class);
		// The login intent carries the discovered_tag action; after this login the next screen is
		// the create screen, not the menu as in the entry-screen test.
		assertEquals("com.dalvilio.tagmanager.discovered_tag", toLogin.getAction());

		final TagLoginActivity login = loginScreen(toLogin);
		type(login, R.id.login_password, "secret");
		runTasks(() -> login.findViewById(R.id.login_button).performClick());
		return start(TagCreateActivity.class, next(login, TagCreateActivity.class)).get();
	}

	@Test
	public void tagLaunchedStartLogsInThenFindAndDuplicateOpenTheTappedTag() {
		final TagCreateActivity create = tagLaunchedLogin();
		shadowOf(create).clickMenuItem(R.id.tag_find);
		final TagViewAllActivity all = start(TagViewAllActivity.class, next(create, TagViewAllActivity.class)).get();
		((ListView) all.findViewById(R.id.ListView_ViewAll)).performItemClick(null, 1, 1);
		assertEquals("Desk", ((Tag2) next(all, TagInfoActivity.class).getSerializableExtra("tag")).getName());

		final TagCreateActivity again = tagLaunchedLogin();
		again.findViewById(R.id.CreateLayout05).performClick();
		final TagCreateDuplicateActivity duplicate = start(TagCreateDuplicateActivity.class,
				next(again, TagCreateDuplicateActivity.class)).get();
		((ListView) duplicate.findViewById(R.id.ListView_ViewAll)).performItemClick(null, 1, 0);
		final TagCreateUrlActivity editor = start(TagCreateUrlActivity.class, next(duplicate, TagCreateUrlActivity.class)).get();
		// An editor filled with Desk's URL shows that the duplicate took the second row's content,
		// not Door's.
		assertEquals("http://example.com/desk", editor.urlField.getText().toString());
	}

	@Test
	public void signOutFromMenuClearsSessionAndOpensLogin() {
		signIn("ann@example.com", "secret");
		final ActivityController<TagMenuActivity> controller = Robolectric.buildActivity(TagMenuActivity.class);
		// Menu setup runs inside runTasks so the background work it starts is done before the
		// sign-out click.
		runTasks(() -> controller.setup());
		final TagMenuActivity menu = controller.get();
		shadowOf(menu).clickMenuItem(R.id.menu_signout);

		next(menu, TagLoginActivity.class);
		assertTrue(menu.isFinishing());
		// These are checked against the empty-string default, so sign-out passes whether it
		// empties the keys or removes them.
		assertEquals("", prefs().getString("sessionId", ""));
		assertEquals("", prefs().getString("email", ""));
		assertEquals("", TagStore.getInstance().getEmail());
	}
}
