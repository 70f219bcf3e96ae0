/*
 * Robolectric tests for the info screen of one tag, plus static helpers that TagActionTest reuses
 * to reach that screen and its dialogs. Each test signs in, seeds one URL tag, and walks menu,
 * view all and the tag's row to open the info screen, running each step's background tasks through
 * runTasks. Dialogs are opened for a result with openDialog, which pauses the info screen, and
 * saved with save, which resumes it so it shows the new values; tests then compare the server's
 * stored map for the tag with the screen. QR codes are checked by decoding both the shown bitmap
 * and the shared PNG with ZXing.
 */
package com.dalvilio.tagmanager;

import static com.dalvilio.tagmanager.AppTestSupport.runTasks;
import static com.dalvilio.tagmanager.AppTestSupport.server;
import static com.dalvilio.tagmanager.AppTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvilio.tagmanager.stubs.TagServerStub;
import com.dalvilio.tagmanager.stubs.ShadowGeocoder;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The info screen of a listed tag: its map, rename, relocate, delete and QR code. */
@RunWith(RobolectricTestRunner.class)
public class TagInfoTest {
	/**
	 * Account used here and by TagActionTest, which signs in with the same email.
	 */
	static final String EMAIL = "ada@example.com";

	TagServerStub server;
	String id;
	ActivityController<TagInfoActivity> info;

	@Before
	public void setUp() {
		server = server();
		signIn(EMAIL, "secret1");
		id = server.addTag(EMAIL, "Front door", 0, "url", "http://example.com/menu");
		info = openInfo(id);
	}

	/** Opens the menu, which loads the account's tags, then view all, and taps the tag's row. */
	static ActivityController<TagInfoActivity> openInfo(String id) {
		// A one-element array lets the lambdas passed to runTasks hand back the activity they
		// build.
		Activity[] screen = new Activity[1];
		runTasks(() -> screen[0] = Robolectric.buildActivity(TagMenuActivity.class).setup().get());
		screen[0].findViewById(R.id.menu_viewall).performClick();
		Intent viewAll = shadowOf(screen[0]).getNextStartedActivity();
		runTasks(() -> screen[0] = Robolectric.buildActivity(TagViewAllActivity.class, viewAll).setup().get());
		((ListView) screen[0].findViewById(R.id.ListView_ViewAll)).performItemClick(null, 0, 0);
		Intent intent = shadowOf(screen[0]).getNextStartedActivity();
		// Fails unless the first listed row is the tag with this id; callers seed just that one
		// tag.
		assertEquals(id, ((Tag2) intent.getSerializableExtra("tag")).getId());
		ActivityController<TagInfoActivity> info = Robolectric.buildActivity(TagInfoActivity.class, intent);
		// Setup runs inside runTasks so the info screen's loading, such as its map image, is done
		// when the helper returns.
		runTasks(() -> info.setup());
		return info;
	}

	/** Clicks a view of the info screen that opens a dialog for a result, and starts that dialog. */
	static <T extends Activity> T openDialog(ActivityController<TagInfoActivity> info, int viewId, Class<T> type) {
		info.get().findViewById(viewId).performClick();
		Intent intent = shadowOf(info.get()).getNextStartedActivityForResult().intent;
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// The info screen is paused as it would be behind the dialog; save resumes it, and the
		// tests see the new values only after that.
		info.pause();
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Saves a dialog and comes back to the info screen. */
	static void save(ActivityController<TagInfoActivity> info, Activity dialog, int buttonId) {
		// The click runs inside runTasks so the server write is done first; a dialog that refuses
		// its input and stays open fails the finishing check.
		runTasks(() -> dialog.findViewById(buttonId).performClick());
		assertTrue(dialog.isFinishing());
		runTasks(() -> info.resume());
	}

	static String text(Activity activity, int viewId) {
		return ((TextView) activity.findViewById(viewId)).getText().toString();
	}

	static Bitmap bitmap(ImageView view) {
		// Expects the view to hold a BitmapDrawable; any other drawable throws ClassCastException.
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	@Test
	public void mapShowsAndZoomAndToggleReloadIt() {
		TagInfoActivity screen = info.get();
		assertEquals("Front door", text(screen, R.id.info_name));
		assertEquals("URL: http://example.com/menu", text(screen, R.id.info_action));
		Bitmap road = bitmap(screen.staticMapView);
		// The map image is exactly MAP_WIDTH by MAP_HEIGHT.
		assertEquals(TagInfoActivity.MAP_WIDTH, road.getWidth());
		assertEquals(TagInfoActivity.MAP_HEIGHT, road.getHeight());

		// Zoom in up to 18, where zoom in turns off; each step loads a new image.
		Bitmap shown = road;
		// Starts from the screen's current zoom, so the loop clicks 18 minus that many times, for
		// example three clicks from 15, and each click must swap in a new bitmap object.
		for (int zoom = screen.mapPosition.zoom; zoom < 18; zoom++) {
			runTasks(() -> screen.zoomInButton.performClick());
			assertNotSame(shown, bitmap(screen.staticMapView));
			shown = bitmap(screen.staticMapView);
		}
		assertEquals(18, screen.mapPosition.zoom);
		assertFalse(screen.zoomInButton.isEnabled());
		// One step out to 17 turns zoom in back on and loads another image.
		runTasks(() -> screen.zoomOutButton.performClick());
		assertEquals(17, screen.mapPosition.zoom);
		assertTrue(screen.zoomInButton.isEnabled());
		assertNotSame(shown, bitmap(screen.staticMapView));

		// The stand-in renderer paints satellite maps another colour.
		runTasks(() -> screen.findViewById(R.id.info_toggle).performClick());
		// One toggle sets mapType to 1 and changes the pixel at (5, 5); a second toggle brings
		// back the road map's pixel.
		assertEquals(1, screen.mapPosition.mapType);
		assertTrue(road.getPixel(5, 5) != bitmap(screen.staticMapView).getPixel(5, 5));
		runTasks(() -> screen.findViewById(R.id.info_toggle).performClick());
		assertEquals(road.getPixel(5, 5), bitmap(screen.staticMapView).getPixel(5, 5));
	}

	@Test
	public void renameAndRelocateSaveToServerAndShow() {
		// The name dialog opens with the current name; saving writes "name" on the server and the
		// info screen shows it after resume.
		DialogNameActivity name = openDialog(info, R.id.info_name, DialogNameActivity.class);
		assertEquals("Front door", name.nameEditText.getText().toString());
		name.nameEditText.setText("Back door");
		save(info, name, R.id.update_name_btn);
		assertEquals("Back door", server.tag(id).get("name"));
		assertEquals("Back door", text(info.get(), R.id.info_name));

		// The typed address is geocoded; the place reaches the server and the map moves there.
		ShadowGeocoder.addAddress("10 Downing Street, London", 51.5034, -0.1276);
		DialogLocationActivity location = openDialog(info, R.id.info_location, DialogLocationActivity.class);
		location.locationEditText.setText("10 Downing Street");
		save(info, location, R.id.update_location_btn);
		Map<String, String> saved = server.tag(id);
		// The server keeps the typed text as the address, and the name saved earlier is left as it
		// was.
		assertEquals("10 Downing Street", saved.get("address"));
		assertEquals(51.5034, Double.parseDouble(saved.get("latitude")), 1e-6);
		assertEquals(-0.1276, Double.parseDouble(saved.get("longitude")), 1e-6);
		assertEquals("Back door", saved.get("name"));
		assertEquals("10 Downing Street", text(info.get(), R.id.info_location));
		assertEquals(51.5034, info.get().mapPosition.latitude, 1e-6);
	}

	@Test
	public void deleteRemovesTagFromServerAndStore() {
		// Delete asks first; the positive button of the latest alert dialog is what removes the
		// tag.
		info.get().findViewById(R.id.info_delete).performClick();
		AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		runTasks(() -> confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
		assertNull(server.tag(id));
		// The tag leaves both the server and TagStore's list, and the info screen closes.
		assertNull(TagStore.getInstance().findTag(id));
		assertEquals("Tag Deleted", ShadowToast.getTextOfLatestToast());
		assertTrue(info.get().isFinishing());
	}

	@Test
	public void qrCodeDecodesToContentAndShareSendsIt() throws Exception {
		info.get().findViewById(R.id.info_qrcode).performClick();
		Intent intent = shadowOf(info.get()).getNextStartedActivity();
		TagQRcodeActivity[] qr = new TagQRcodeActivity[1];
		// The QR screen is built inside runTasks so the code image is ready and its progress view
		// hidden when checked.
		runTasks(() -> qr[0] = Robolectric.buildActivity(TagQRcodeActivity.class, intent).setup().get());
		String content = server.tag(id).get("content");
		Bitmap code = bitmap(qr[0].qrImageView);
		// Copies the ARGB pixels row by row, the layout RGBLuminanceSource expects.
		int[] pixels = new int[code.getWidth() * code.getHeight()];
		code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
		assertEquals(content, decode(code.getWidth(), code.getHeight(), pixels));
		assertEquals(View.GONE, qr[0].findViewById(R.id.qrcode_progress).getVisibility());

		// Share writes the code as download/qrcode.png on external storage and sends it through a
		// chooser wrapping ACTION_SEND; the file is decoded too, so the saved PNG must hold the
		// same content.
		qr[0].findViewById(R.id.qrcode_share).performClick();
		Intent chooser = shadowOf(qr[0]).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Uri.parse("file:///sdcard/download/qrcode.png"), send.getParcelableExtra(Intent.EXTRA_STREAM));
		BufferedImage png = ImageIO.read(new File(Environment.getExternalStorageDirectory(), "download/qrcode.png"));
		int[] rgb = png.getRGB(0, 0, png.getWidth(), png.getHeight(), null, 0, png.getWidth());
		assertEquals(content, decode(png.getWidth(), png.getHeight(), rgb));
	}

	/**
	 * HybridBinarizer turns the pixels into black and white before QRCodeReader reads them; decode
	 * throws when it finds no code, which fails the test.
	 */
	static String decode(int width, int height, int[] pixels) throws Exception {
		return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(width, height, pixels)))).getText();
	}
}
