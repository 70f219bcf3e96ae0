/*
 * Helpers shared by the Robolectric tests. server() starts one TagServerStub and keeps it in a
 * static field, then resets it, the tagmanager.server property and the TagStore on every call, so
 * it must run before signIn. runTasks routes every AsyncTask through a counted single-thread pool
 * and idles the main looper until that count reaches zero. start builds an activity inside
 * runTasks, so tasks begun during setup have finished and posted before the test goes on.
 */
package com.dalvilio.tagmanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.provider.Settings;

import com.dalvilio.tagmanager.stubs.TagServerStub;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** What the tests share: the stand-in server, background tasks run to the end, a signed-in account. */
final class AppTestSupport {
	/**
	 * Null until the first server() call, then reused by every later test in the same JVM; signIn
	 * and the tests dereference it, so they depend on server() having run first.
	 */
	private static TagServerStub server;

	private AppTestSupport() {
	}

	/**
	 * The in-process stand-in server, emptied, with the app's tagmanager.server setting pointing at
	 * it; the app's TagStore, which outlives a test, is emptied too.
	 */
	static TagServerStub server() {
		if (server == null) {
			try {
				server = TagServerStub.start(0);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		// Set on every call, so a value another test pointed elsewhere is put back before this
		// test runs.
		System.setProperty("tagmanager.server", server.baseUrl());
		server.reset();
		TagStore.getInstance().clear();
		return server;
	}

	/**
	 * Runs the action with AsyncTasks on a background thread, and returns once every task it
	 * started, and those they started, has finished and posted its result on the main looper.
	 */
	static void runTasks(Runnable action) {
		final AtomicInteger pending = new AtomicInteger();
		final ExecutorService pool = Executors.newSingleThreadExecutor();
		// Each task is counted before it is queued, so pending stays above zero from hand-over
		// until its background work ends; the single thread runs tasks one at a time in the order
		// they arrive.
		ShadowPausedAsyncTask.overrideExecutor(command -> {
			pending.incrementAndGet();
			pool.execute(() -> {
				try {
					command.run();
				} finally {
					pending.decrementAndGet();
				}
			});
		});
		try {
			action.run();
			// Twenty seconds in all; past the deadline the loop stops and the method returns
			// without failing, even with tasks still pending.
			final long deadline = System.currentTimeMillis() + 20000;
			// The outer loop repeats because idling the looper runs posted results such as
			// onPostExecute, which may start more tasks and raise pending again; it ends only when
			// an idle leaves nothing pending.
			do {
				while (pending.get() > 0 && System.currentTimeMillis() < deadline) {
					Thread.sleep(5);
				}
				shadowOf(Looper.getMainLooper()).idle();
			} while (pending.get() > 0 && System.currentTimeMillis() < deadline);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		} finally {
			// Shutdown lets tasks already queued run to the end but accepts no new ones.
			pool.shutdown();
		}
	}

	/** Starts the activity for the intent and runs the tasks its start-up began. */
	static <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
		final ActivityController<T> controller = Robolectric.buildActivity(type, intent);
		runTasks(() -> controller.setup());
		return controller;
	}

	/** The activity the screen started next, which must be of the expected class. */
	static Intent next(Activity activity, Class<?> expected) {
		final Intent intent = shadowOf(activity).getNextStartedActivity();
		// If no activity was started the intent is null, and the test fails with a
		// NullPointerException instead of an assertion message.
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Creates the account on the server, saves its credentials and logs it in. */
	static void signIn(String email, String password) {
		final Application app = RuntimeEnvironment.getApplication();
		server.addAccount(email, password);
		ServerPrefs.saveCredentials(app, email, password);
		ServerPrefs.loadCredentials(app);
		// The client gets the device's ANDROID_ID; a false login result stops the test at once
		// instead of letting it carry on signed out.
		final String deviceId = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (!new TagServerClient(app, deviceId).login(email, password)) {
			throw new IllegalStateException("the stand-in server refused " + email);
		}
	}

	/** Gives the device NFC, which Robolectric leaves off. */
	static NfcAdapter enableNfc() {
		final Application app = RuntimeEnvironment.getApplication();
		// Declaring the system feature is what lets getDefaultAdapter return an adapter instead of
		// null.
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
		return NfcAdapter.getDefaultAdapter(app);
	}
}
