/*
 * Background job for TagCreateBaseActivity_new that registers a tag with the tag server, pushes
 * its data and, unless updateOnly is set, writes it to the physical NFC tag. Progress moves
 * through 10, 35, 65 and 100. The activity's writing flag blocks overlapping runs. onPostExecute
 * shows the outcome and on success adds the tag to both tagList and savedTagList. It then shows
 * the size of savedTagList in statusText.
 */
package com.dalvilio.tagmanager;

import android.nfc.Tag;
import android.os.AsyncTask;
import android.provider.Settings;
import android.widget.ProgressBar;
import android.widget.TextView;

final class WriteTagTaskNew extends AsyncTask<Void, Integer, Void> {
	final TagCreateBaseActivity_new activity;
	boolean failed = false;
	Tag tag = null;
	WriteResultNew result = null;
	Tag2 tagData = null;
	ProgressBar progressBar;
	/**
	 * When true, the run stops after the server update and never touches the physical tag.
	 */
	boolean updateOnly = false;
	TextView statusText;

	WriteTagTaskNew(final TagCreateBaseActivity_new activity,
			final Tag2 tagData, final Tag tag, final ProgressBar progressBar,
			final TextView statusText, boolean updateOnly) {
		super();

		this.activity = activity;
		this.tag = tag;
		this.tagData = tagData;
		this.progressBar = progressBar;
		this.statusText = statusText;
		this.updateOnly = updateOnly;
	}

	@Override
	protected final Void doInBackground(final Void... params) {
		// A second task started while writing is true fails at once with a server-write message.
		if (this.activity.writing) {
			this.result = new WriteResultNew(this.activity, 0,
					"We were unable to write the tag data to the server");
			this.failed = true;
		} else {
			this.activity.writing = true;

			publishProgress(10);

			// beforeWrite runs before registration; afterWrite runs only when the server's reply
			// has non-empty content.
			activity.beforeWrite();

			final String android_id = Settings.Secure.getString(activity.contentResolver, Settings.Secure.ANDROID_ID);

			final TagServerClient client = new TagServerClient(activity.appContext, android_id);

			// tagData becomes the server's reply; empty content in the reply is treated as a
			// failed registration.
			this.tagData = client.createTag(this.tagData);
			publishProgress(35);

			if (this.tagData.getContent().length() > 0) {
				publishProgress(65);

				activity.afterWrite();

				if (!client.updateTagData(this.tagData)) {
					this.result = new WriteResultNew(this.activity, 0, "We were unable to write the tag data to the server");
					this.failed = true;
				} else {
					if (!updateOnly) {
						this.result = this.activity.writeToNfcTag(TagCreateBaseActivity_new.buildTagData(this.activity, this.tagData), this.tag);
						this.failed = this.result.code == 0;
					} else {
						// In update-only mode, failed stays false even though the code is 0, so
						// the tag counts as a success and is added to both lists.
						this.result = new WriteResultNew(this.activity, 0, "Tag Updated on Server");
					}
				}

				publishProgress(100);

			} else {
				this.failed = true;
				this.result = new WriteResultNew(this.activity, 0,
						"We were unable to write the tag to the server");
			}

			publishProgress(100);
		}

		return null;
	}

	@Override
	protected final void onPostExecute(final Void aVoid) {
		super.onPostExecute(aVoid);

		if (null != this.result.message) {
			this.activity.showMessage(this.failed ? "Failed " : "Success",
					this.result.message, 1000);
		}

		if (!this.failed) {
			this.activity.tagList.add(this.tagData);
			// The tag goes into both tagList and savedTagList; only savedTagList's size is shown
			// in statusText.
			this.activity.savedTagList.add(tagData);
			this.activity.writing = false;
			KeyboardHelper.enableInput(activity.appContext, activity.rootView);
		} else {
			KeyboardHelper.disableInput(activity.appContext, activity.rootView);
		}
		// The counter is refreshed after every run, whether it failed or not.
		int count = this.activity.savedTagList.size();
		statusText.setText(String.valueOf(count));

		publishProgress(0);
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected final void onProgressUpdate(final Integer... values) {
		this.progressBar.setProgress(values[0]);

		super.onProgressUpdate(values);
	}

}
