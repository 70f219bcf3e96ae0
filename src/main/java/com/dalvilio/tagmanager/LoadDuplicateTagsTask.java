package com.dalvilio.tagmanager;

import android.os.AsyncTask;
import android.provider.Settings;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

// Loads the user's tags and fills the lists of the duplicate screen.
final class LoadDuplicateTagsTask extends AsyncTask {

	// The calling activity.
	final TagCreateDuplicateActivity activity;

	/**
	 * Starts as an empty list and is replaced by the store's list or the fetched list, so the loop
	 * in onPostExecute has something to walk.
	 */
	private ArrayList results;						// Results from the server call.
	TagStore store;								// Static tag store.
	private boolean failed;

	private LoadDuplicateTagsTask(TagCreateDuplicateActivity activity) {
		super();

		// Save the calling activity.
		this.activity = activity;

		this.results = new ArrayList();
		this.failed = false;

		// Get the singleton instance of the store.
		this.store = TagStore.getInstance();
	}

	/**
	 * The byte argument only selects this constructor; its value is ignored.
	 */
	LoadDuplicateTagsTask(TagCreateDuplicateActivity activity, byte unused) {
		this(activity);
	}

	// Load the list of tags.
	private Void loadTags()
	{
		// If they are already in the store they do not need to be loaded from the server.
		this.results = this.store.getTags();
		// The server is asked only when the store holds no tags; a non-empty store is shown as it
		// is.
		if (this.results.size() <= 0)
		{
			// Get the device Id that is saved in the android settings.
			String deviceId = Settings.Secure.getString(this.activity.contentResolver, 
					Settings.Secure.ANDROID_ID);

			// Create a new instance of the server api class.
			ServerApiClient client = new ServerApiClient(this.activity.appContext,deviceId);

			// Authenticate with the server api service.
			if (client.authenticate(this.store.getEmail(), this.store.getPassword()))
			{
				// Attempt to fetch the list of tags for the user.
				try {
					// If authentication fails nothing is thrown and failed stays false, so the
					// lists are cleared and shown empty instead of retried.
					this.results = client.fetchTags();
				} catch (Exception e) {
					// Flag the failure.
					this.failed = true;
				}
			}
		}

		// Return a null.
		return null;
	}

	// Call the method to load the tags in a background thread.
	@Override
	protected final Object doInBackground(Object... params) {
		return this.loadTags();
	}

	// Run when its done in the background thread.
	@Override
	protected final void onPostExecute(Object result)
	{
		super.onPostExecute(result);

		// On failure the lists keep their previous contents and a retry is posted instead.
		if (!this.failed) // Load all the tags.
		{
			// Cleared first so a repeat run does not append the same tags twice.
			this.activity.tagNames.clear();
			this.activity.tagUrls.clear();
			this.activity.tagAddresses.clear();
			this.activity.tagDates.clear();
			this.activity.tagIds.clear();

			// Add the tags to the lists.
			for (Tag2 tag : (ArrayList<Tag2>) this.results)	
			{
				this.activity.tagNames.add(tag.getName());
				this.activity.tagUrls.add(tag.getContent());
				this.activity.tagAddresses.add(tag.getAddress());
				this.activity.tagDates.add(tag.getDate());
				this.activity.tagIds.add(tag.getId());
			}

			// The adapters wrap the activity's own lists, so later changes to those lists show
			// through them.
			ArrayAdapter arrayAdapter = 
					new ArrayAdapter(this.activity.appContext,
							R.layout.viewall_item, R.id.viewalltext, this.activity.tagNames);
			this.activity.allTagsList.setAdapter(arrayAdapter);

			arrayAdapter = 
					new ArrayAdapter(this.activity.appContext,
							R.layout.viewall_item, R.id.viewalltext, this.activity.tagAddresses);
			this.activity.namesTagList.setAdapter(arrayAdapter);

			TagListAdapter adapter = new TagListAdapter(this.activity.appContext, this.results);
			this.activity.urlsTagList.setAdapter(adapter);

			// Read back from the store rather than from results; a fetched list is not written
			// into the store by this task.
			this.activity.allTags = this.store.getTags();
		}
		else
		{
			// Schedule the refresh task to try again in ten seconds.
			TagCreateDuplicateActivity.uiHandler.postDelayed(
					this.activity.refreshTask, 10000L);
		}
	}

	@Override
	protected final void onPreExecute()
	{
		super.onPreExecute();

		// Nothing really needs to be done here.
	}
}
