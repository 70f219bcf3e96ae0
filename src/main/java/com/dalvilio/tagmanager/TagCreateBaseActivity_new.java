/*
 * Keeps the state of a run that writes several tags: tagList holds the tags to write and
 * savedTagList the ones the server saved. writeToNfcTag, buildTagData and showMessage hand their
 * work to TagCreateBaseActivity's static helpers, with the same messages. Subclasses fill the tags
 * through beforeWrite, afterWrite and writeToTagList.
 */
package com.dalvilio.tagmanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.view.View;

import java.util.ArrayList;
import java.util.Timer;

/**
 * Base of an editor that writes one tag after another (WriteTagTaskNew), counting those saved in
 * savedTagList. No screen extends it yet; what it does as TagCreateBaseActivity does, it does
 * through that class.
 */
public abstract class TagCreateBaseActivity_new extends Activity {
	NfcAdapter nfcAdapter;
	Context appContext;
	ContentResolver contentResolver;
	View rootView;
	AlertDialog dialog;
	/**
	 * Declared volatile, so a change made on one thread is seen by the others.
	 */
	volatile boolean writing = false;
	ArrayList<Tag2> tagList = new ArrayList<Tag2>();
	ArrayList<Tag2> savedTagList = new ArrayList<Tag2>();
	WriteTagTaskNew writeTask;

	public abstract ResultStatus validateInput();

	/** Fills the tag before it is sent to the server. */
	public abstract void beforeWrite();

	/** Saves the tag once the server has created it. */
	public abstract void afterWrite();

	/** Readies the tags to write once the input is valid. */
	public abstract void writeToTagList();

	void showMessage(final String title, final String message, final int milliseconds) {
		final AlertDialog alert = TagCreateBaseActivity.messageDialog(this, dialog, title, message);
		final Timer timer = new Timer();
		// DismissDialogTaskNew runs once, on the timer's thread, after the given milliseconds.
		timer.schedule(new DismissDialogTaskNew(this, alert, timer), milliseconds);
	}

	WriteResultNew writeToNfcTag(final NdefMessage message, final Tag tag) {
		final String failure = TagCreateBaseActivity.writeNdef(this, message, tag);
		// Uses the same codes as the base class: 1 with WRITTEN, or 0 with the failure text.
		return new WriteResultNew(this, failure == null ? 1 : 0, failure == null ? TagCreateBaseActivity.WRITTEN : failure);
	}

	void resetState() {
		// Unlike the base class, this leaves NFC dispatch and the fields as they are.
		writing = false;
	}

	static NdefMessage buildTagData(final TagCreateBaseActivity_new activity, final Tag2 tag) {
		// The message depends only on the tag's content, which is why no activity is passed along.
		return TagCreateBaseActivity.buildTagData(null, tag);
	}

	/** A new run of writes counts its saved tags from zero. */
	static void prepareWrite(final TagCreateBaseActivity_new activity) {
		// tagList is kept as it is; only the count of saved tags starts again.
		activity.savedTagList.clear();
	}

	static void clearWriteStatus(final TagCreateBaseActivity_new activity) {
		activity.writing = false;
	}

	static void cancelWriteTask(final TagCreateBaseActivity_new activity) {
		if (activity.writeTask != null) {
			activity.writeTask.cancel(true);
			activity.writeTask = null;
		}
	}
}
