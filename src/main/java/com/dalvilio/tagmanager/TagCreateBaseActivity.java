/*
 * Runs the lifecycle the editors share. onCreate lets the subclass inflate and bind its views,
 * then builds the NFC pending intent, the write dialog with its progress bar, and the write
 * button's listener. A tag touched while the dialog shows reaches onNewIntent, which starts a
 * WriteTagTask with tagData. The static helpers let that task and the listeners prepare, clear and
 * cancel a write and build or write the NDEF message, sharing writing, tagData and writeTask.
 */
package com.dalvilio.tagmanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.Timer;

/**
 * Base of the tag editors. An editor fills its layout and a tag through the hooks below; the write
 * button validates and shows the "touch a tag" dialog, and a tag touched while it shows runs
 * WriteTagTask, which creates the tag on the server, saves it and writes its link to the NFC tag.
 * Started with the action "com.dalvilio.tagmanager.duplicate_url", the editor shows the "tag" extra.
 */
public abstract class TagCreateBaseActivity extends Activity {
	/**
	 * Message for a successful write; TagCreateBaseActivity_new reuses it.
	 */
	static final String WRITTEN = "The tag was written";

	NfcAdapter nfcAdapter;
	Context appContext;
	ContentResolver contentResolver;
	View rootView;
	PendingIntent pendingIntent;
	IntentFilter[] intentFilters;
	AlertDialog dialog;
	ProgressBar progressBar;
	/**
	 * Declared volatile, so a change made on one thread is seen by the others.
	 */
	volatile boolean writing = false;
	ArrayList<Tag2> writtenTags = new ArrayList<Tag2>();
	/**
	 * prepareWrite replaces it with a new Tag2 before each write, and it is this object that is
	 * handed to WriteTagTask.
	 */
	Tag2 tagData;
	WriteTagTask writeTask;

	public abstract void inflateLayout();

	public abstract void bindViews();

	public abstract void populateFields(Tag2 tag);

	public abstract void resetFields(Tag2 tag);

	public abstract ResultStatus validateInput();

	public abstract void writeFields(Tag2 tag);

	public abstract void applyTagFields(Tag2 tag, TagStore store);

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout has to be set before bindViews and before the write button is looked up
		// below.
		inflateLayout();
		bindViews();
		appContext = getApplicationContext();
		contentResolver = getContentResolver();
		rootView = findViewById(android.R.id.content);
		// Null on devices without NFC; enableNfcDispatch and resetState both check for this.
		nfcAdapter = NfcAdapter.getDefaultAdapter(this);
		// Touched tags come back to this instance, through onNewIntent.
		pendingIntent = PendingIntent.getActivity(this, 0,
				new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
		// Under foreground dispatch, this filter sends any discovered tag to this activity while
		// it is in front.
		intentFilters = new IntentFilter[] { new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED) };

		// With a maximum of 100, the bar takes progress values from 0 to 100.
		progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setMax(100);
		dialog = new AlertDialog.Builder(this).setTitle("Write Tag").setMessage("Touch a tag to write it")
				.setView(progressBar).create();
		// Cancelling the dialog, for example with the back button, goes to CancelWriteListener.
		dialog.setOnCancelListener(new CancelWriteListener(this));
		findViewById(R.id.create_write_btn).setOnClickListener(new WriteTagClickListener(this));

		if ("com.dalvilio.tagmanager.duplicate_url".equals(getIntent().getAction())) {
			populateFields((Tag2) getIntent().getSerializableExtra("tag"));
		}
	}

	@Override
	protected void onNewIntent(final Intent intent) {
		super.onNewIntent(intent);
		final Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
		// Only a tag touched while the write dialog shows is written.
		if (tag != null && dialog.isShowing()) {
			writeTask = new WriteTagTask(this, tagData, tag, progressBar);
			writeTask.execute();
		}
	}

	void enableNfcDispatch(final PendingIntent intent, final IntentFilter[] filters) {
		if (nfcAdapter != null) {
			nfcAdapter.enableForegroundDispatch(this, intent, filters, null);
		}
	}

	/** Shows a message that closes itself after the given time, in place of the write dialog. */
	void showMessage(final String title, final String message, final int milliseconds) {
		final AlertDialog alert = messageDialog(this, dialog, title, message);
		final Timer timer = new Timer();
		// DismissDialogTask receives both the alert and the timer, and runs once after the given
		// milliseconds on the timer's own thread.
		timer.schedule(new DismissDialogTask(this, alert, timer), milliseconds);
	}

	static AlertDialog messageDialog(final Activity activity, final AlertDialog writeDialog, final String title, final String message) {
		// A write dialog that is null or not showing is left alone, so callers without one can use
		// this helper too.
		if (writeDialog != null && writeDialog.isShowing()) {
			writeDialog.dismiss();
		}
		final AlertDialog alert = new AlertDialog.Builder(activity).setTitle(title).setMessage(message).create();
		alert.show();
		return alert;
	}

	void fillTag(final Tag2 tag) {
		writeFields(tag);
	}

	void saveLocally(final Tag2 tag) {
		final TagStore store = TagStore.getInstance();
		applyTagFields(tag, store);
		store.saveTag(tag);
	}

	WriteResult writeToNfcTag(final NdefMessage message, final Tag tag) {
		final String failure = writeNdef(this, message, tag);
		// Status 1 means the tag was written and carries WRITTEN; status 0 carries the failure
		// text.
		return new WriteResult(this, failure == null ? 1 : 0, failure == null ? WRITTEN : failure);
	}

	/**
	 * Writes the message to the tag; null when written, else why not. With the "writeprotect"
	 * preference on, the written tag is made read-only.
	 */
	static String writeNdef(final Context context, final NdefMessage message, final Tag tag) {
		final Ndef ndef = Ndef.get(tag);
		if (ndef == null) {
			return "The tag does not support NDEF";
		}
		try {
			ndef.connect();
			try {
				// The size is taken before the checks so the size message can name it: a 137-byte
				// tag and a 150-byte message give "The tag holds 137 bytes, the message is 150
				// bytes".
				final int size = message.toByteArray().length;
				if (!ndef.isWritable()) {
					return "The tag is read-only";
				}
				if (ndef.getMaxSize() < size) {
					return "The tag holds " + ndef.getMaxSize() + " bytes, the message is " + size + " bytes";
				}
				ndef.writeNdefMessage(message);
				// makeReadOnly cannot be undone on the tag, so it runs only after a successful
				// write.
				if (context.getSharedPreferences("server", Context.MODE_PRIVATE).getBoolean("writeprotect", false)) {
					ndef.makeReadOnly();
				}
				return null;
			} finally {
				// close runs on every return inside the try, including the read-only and size
				// refusals.
				ndef.close();
			}
		} catch (Exception e) {
			// Failures to connect, to write, to lock or to close, and any other exception, all
			// share this one message.
			return "Unable to write the tag";
		}
	}

	/** After a cancelled write: touched tags are no longer taken, and the editor resets. */
	void resetState() {
		writing = false;
		if (nfcAdapter != null) {
			nfcAdapter.disableForegroundDispatch(this);
		}
		// tagData is passed on as it stands; the editors' resetFields shown here ignore it.
		resetFields(tagData);
	}

	/** The NDEF message of a tag: one URI record of its content, http://www.ntag.co/<id>. */
	static NdefMessage buildTagData(final TagCreateBaseActivity activity, final Tag2 tag) {
		// Only the tag's content goes into the message; its name and values are not written to the
		// NFC tag.
		return new NdefMessage(new NdefRecord[] { NdefRecord.createUri(tag.getContent()) });
	}

	static void prepareWrite(final TagCreateBaseActivity activity) {
		activity.tagData = new Tag2();
		// Resets the bar for the new write.
		activity.progressBar.setProgress(0);
	}

	static void clearWriteStatus(final TagCreateBaseActivity activity) {
		activity.writing = false;
	}

	static void cancelWriteTask(final TagCreateBaseActivity activity) {
		if (activity.writeTask != null) {
			// cancel(true) may interrupt the task's thread, and clearing the field makes a second
			// call do nothing.
			activity.writeTask.cancel(true);
			activity.writeTask = null;
		}
	}
}
