/*
 * Displays the tag that arrives in the launching intent under the "tag" extra, keeps its text in
 * step with the in-memory TagStore, and fetches a static map image of its position. onCreate reads
 * the tag and connects every view to a listener that is given this activity. Each onResume then
 * re-reads the stored copy, refreshes the three text views and starts LoadTagImageTask when the
 * position has changed. mapPosition is a single mutable TagState that onResume updates in place
 * and passes to each task; loadTagImage turns a TagState into a bitmap over HTTP.
 */
package com.dalvilio.tagmanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Shows one tag: its name, location and action (each opens its edit dialog), its place on a static
 * map with zoom and map/satellite buttons, and buttons to delete it and to show its QR code.
 */
public class TagInfoActivity extends Activity {
	// Size of the static map image, in pixels.
	static final int MAP_WIDTH = 480;
	static final int MAP_HEIGHT = 320;

	Tag2 tag;
	Context context;
	ContentResolver contentResolver;
	boolean mapReady = false;			// the map image has been asked for
	/**
	 * Created once in onCreate at zoom 14 as a road map (mapType 0), then changed in place rather
	 * than replaced, so later map requests keep any zoom or type it holds.
	 */
	TagState mapPosition;
	Button zoomInButton;
	Button zoomOutButton;
	ImageView staticMapView;
	private TextView nameText;
	private TextView locationText;
	private TextView actionText;

	/**
	 * Uses the application context stored in onCreate, so it must not be called before onCreate
	 * has run.
	 */
	static void showMessage(TagInfoActivity activity, String message) {
		Toast.makeText(activity.context, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Downloads the static map of the state's place, zoom and map type (1: satellite),
	 * from the map service the "tagmanager.server" setting names. Null when it cannot be had.
	 */
	static Bitmap loadTagImage(TagState state) {
		// A non-empty tagmanager.server system property replaces the production address with that
		// base plus /staticmap.
		String address = TagServerClient.address("/staticmap", "https://maps.googleapis.com/maps/api/staticmap");
		HttpURLConnection conn = null;
		try {
			// For latitude 40.0, longitude -3.5, zoom 14 and mapType 0, the query is
			// ?center=40.0,-3.5&zoom=14&size=480x320&maptype=roadmap; any mapType other than 1
			// gives roadmap.
			URL url = new URL(address + "?center=" + state.latitude + "," + state.longitude
					+ "&zoom=" + state.zoom + "&size=" + MAP_WIDTH + "x" + MAP_HEIGHT
					+ "&maptype=" + (state.mapType == 1 ? "satellite" : "roadmap"));
			conn = (HttpURLConnection) url.openConnection();
			// Any status other than 200 yields null without reading a body, and the outer finally
			// still disconnects.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			try {
				// decodeStream returns null for bytes it cannot decode, so null also covers a
				// reply that is not an image.
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			// Network and I/O failures are logged and turned into null, so callers handle a single
			// failure value.
			Log.e("TagManager", "Unable to load the map: " + e.getMessage(), e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info);
		setTitle("Tag Info");

		context = getApplicationContext();
		contentResolver = getContentResolver();
		// The intent must carry a Tag2 under "tag", because every later step dereferences it.
		tag = (Tag2) getIntent().getSerializableExtra("tag");
		mapPosition = new TagState(tag.getLatitude(), tag.getLongitude(), 14, 0);

		nameText = (TextView) findViewById(R.id.info_name);
		nameText.setOnClickListener(new OpenNameDialogClickListener(this));
		locationText = (TextView) findViewById(R.id.info_location);
		locationText.setOnClickListener(new OpenLocationDialogClickListener(this));
		actionText = (TextView) findViewById(R.id.info_action);
		actionText.setOnClickListener(new OpenActionDialogClickListener1(this));

		staticMapView = (ImageView) findViewById(R.id.info_map);
		zoomInButton = (Button) findViewById(R.id.info_zoom_in);
		zoomInButton.setOnClickListener(new TagInfoIncrementClickListener(this));
		zoomOutButton = (Button) findViewById(R.id.info_zoom_out);
		zoomOutButton.setOnClickListener(new TagInfoDecrementClickListener(this));
		((Button) findViewById(R.id.info_toggle)).setOnClickListener(new ToggleStateClickListener(this));

		((Button) findViewById(R.id.info_delete)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmDelete();
			}
		});
		((Button) findViewById(R.id.info_qrcode)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The QR screen gets the tag held here, which after onResume may be the store's
				// newer copy.
				Intent qrIntent = new Intent(TagInfoActivity.this, TagQRcodeActivity.class);
				qrIntent.putExtra("tag", tag);
				startActivity(qrIntent);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The dialogs save the edited tag to the store; show the stored one.
		Tag2 saved = TagStore.getInstance().findTag(tag.getId());
		// When the store no longer holds this id, the copy from the intent stays on screen.
		if (saved != null) {
			tag = saved;
		}
		nameText.setText(tag.getName());
		locationText.setText(tag.getAddress());
		actionText.setText(tag.getLabel() + ": " + tag.getTarget());

		// Load the map on the first resume and whenever the tag has moved.
		if (!mapReady || mapPosition.latitude != tag.getLatitude()
				|| mapPosition.longitude != tag.getLongitude()) {
			// Updating the shared TagState in place leaves its zoom and map type as they were.
			mapPosition.latitude = tag.getLatitude();
			mapPosition.longitude = tag.getLongitude();
			// Set before the task starts, so a second resume at the same position does not request
			// the map again.
			mapReady = true;
			new LoadTagImageTask(this, (byte) 0).execute(new TagState[] { mapPosition });
		}
	}

	// Ask before deleting; ConfirmDeleteClickListener runs the delete.
	private void confirmDelete() {
		// Cancel only closes the dialog, while backing out of it is routed to
		// DeleteCancelListener.
		new AlertDialog.Builder(this)
				.setTitle("Delete Tag")
				.setMessage("Delete " + tag.getName() + " from your account?")
				.setPositiveButton("Delete", new ConfirmDeleteClickListener(this))
				.setNegativeButton("Cancel", null)
				.setOnCancelListener(new DeleteCancelListener(this))
				.show();
	}
}
