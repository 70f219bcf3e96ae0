/*
 * Robolectric tests of TagServerClient and ServerApiClient against the test server, for a session
 * the server does not know and for tags owned by another account. Each client is built with the
 * application and a device id, and the session comes from what signIn or ServerPrefs.saveSession
 * put in the app's preferences before the calls. Refused calls return false or empty content, and
 * each test checks that the server's copy was left unchanged.
 */
package com.dalvilio.tagmanager;

import static com.dalvilio.tagmanager.AppTestSupport.server;
import static com.dalvilio.tagmanager.AppTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.dalvilio.tagmanager.stubs.TagServerStub;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The refusals of the tag server that sign-in, list, claim, create, edit and delete rest on. */
@RunWith(RobolectricTestRunner.class)
public class TagServerClientTest {
	private TagServerStub server;
	private Application app;
	private TagServerClient client;

	@Before
	public void setUp() {
		server = server();
		app = RuntimeEnvironment.getApplication();
		client = new TagServerClient(app, "device1");
	}

	@Test
	public void unknownSessionIsRefused() throws Exception {
		server.addAccount("ann@example.com", "secret");
		final Tag2 tag = new Tag2();
		tag.setId(server.addTag("ann@example.com", "Door", 0, "url", "http://a.example"));
		// Saves a session id the server never issued, so every call below is refused.
		ServerPrefs.saveSession(app, "stale", "c1", 0);

		// A refused create gives back a tag with empty content rather than throwing.
		assertEquals("", client.createTag(new Tag2()).getContent());
		assertFalse(client.updateTag(tag));
		assertFalse(client.updateTagData(tag));
		assertFalse(client.deleteTag(tag));
		assertEquals("Door", server.tag(tag.getId()).get("name"));
		// fetchTags throws instead of returning a list when the session is unknown.
		try {
			new ServerApiClient(app, "device1").fetchTags();
			fail("fetchTags without a session");
		} catch (Exception expected) {
		}
	}

	@Test
	public void onlyTheAccountsOwnTagsChange() throws Exception {
		signIn("ann@example.com", "secret");
		server.addAccount("bob@example.com", "pw");
		final Tag2 theirs = new Tag2();
		theirs.setId(server.addTag("bob@example.com", "Bob's", 0, "url", "http://bob.example"));
		// The name changes only locally; the checks below show the server kept Bob's name and URL.
		theirs.setName("Taken");
		assertFalse(client.updateTag(theirs));
		assertFalse(client.updateTagData(theirs));
		assertFalse(client.deleteTag(theirs));
		assertEquals("Bob's", server.tag(theirs.getId()).get("name"));
		assertEquals("http://bob.example", server.tag(theirs.getId()).get("0.url"));

		final Tag2 mine = new Tag2();
		mine.setName("Door");
		mine.setType(8);
		client.createTag(mine);
		// The server gives the new tag its id, and its content becomes a fixed address followed by
		// that id.
		assertEquals("http://www.ntag.co/" + mine.getId(), mine.getContent());
		mine.setValue(8, "ssid", "home");
		mine.setAddress("1 Main St");
		mine.setLatitude(51.5);
		assertTrue(client.updateTagData(mine));
		assertTrue(client.updateTag(mine));

		final ServerApiClient api = new ServerApiClient(app, "device1");
		// A fresh client authenticates before fetching, and the account sees only its own tag, not
		// Bob's.
		assertTrue(api.authenticate("ann@example.com", "secret"));
		final ArrayList<Tag2> tags = api.fetchTags();
		assertEquals(1, tags.size());
		final Tag2 fetched = tags.get(0);
		assertEquals(mine.getId(), fetched.getId());
		assertEquals("Door", fetched.getName());
		assertEquals(8, fetched.getType());
		assertEquals(mine.getContent(), fetched.getContent());
		assertEquals("home", fetched.getValue(8, "ssid"));
		assertEquals("1 Main St", fetched.getAddress());
		assertEquals(51.5, fetched.getLatitude(), 0);

		assertTrue(client.deleteTag(mine));
		assertNull(server.tag(mine.getId()));
	}
}
