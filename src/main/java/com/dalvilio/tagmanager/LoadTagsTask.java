/*
 * Loads tags off the UI thread for the view-all screen. Stored tags are used first, and only an
 * empty store triggers a sign-in and server fetch. onPostExecute rebuilds the activity's five
 * parallel lists, binds three list views and refreshes allTags. If the fetch threw, it schedules
 * refreshRunnable instead.
 */
package com.dalvilio.tagmanager;

import android.os.AsyncTask;
import android.provider.Settings;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

final class LoadTagsTask extends AsyncTask
{
    final TagViewAllActivity activity;
    private boolean failed;
    private ArrayList tags;
    TagStore store;
    
    private LoadTagsTask(final TagViewAllActivity activity) {
        super();
        this.tags = new ArrayList();
        this.failed = false;
        this.store = TagStore.getInstance();
        this.activity = activity;
    }
    
    LoadTagsTask(final TagViewAllActivity activity, final byte marker) {
        this(activity);
    }
    
    private Void loadTags() {
        this.tags = store.getTags();
        // Nothing stored locally: fetch the tags from the server instead
        if (this.tags.size() <= 0) {
            final String androidId = Settings.Secure.getString(this.activity.contentResolver, Settings.Secure.ANDROID_ID);
            final ServerApiClient serverApiClient = new ServerApiClient(this.activity.appContext, androidId);
            // If authentication fails, failed stays false and the empty local list is shown, with
            // no retry.
            if (serverApiClient.authenticate(store.getEmail(), store.getPassword())) {
                try {
                    this.tags = serverApiClient.fetchTags();
                }
                catch (Exception ex) {
                    // Any exception from the fetch counts as a failure. tags keeps the empty local
                    // list and nothing is displayed.
                    failed = true;
                }
            }
        }
        return null;
    }
    
    @Override
    protected final Object doInBackground(final Object... params) {
        loadTags();
        return null;
    }
    
    @Override
    protected final void onPostExecute(final Object o) {
        super.onPostExecute(o);
        if (!failed) {
            // All five lists are cleared and refilled in one loop, so index i refers to the same
            // tag in each.
            activity.tagNames.clear();
            activity.tagUrls.clear();
            activity.tagLabels.clear();
            activity.tagIds.clear();
            activity.tagTargets.clear();
            for (final Tag2 tag : (ArrayList<Tag2>)this.tags) {
                activity.tagNames.add(tag.getName());
                activity.tagUrls.add(tag.getContent());
                activity.tagLabels.add(tag.getLabel());
                activity.tagIds.add(tag.getId());
                activity.tagTargets.add(tag.getTarget());
            }
            // Names and labels share one row layout and text view. The URL list gets a
            // TagListAdapter over the full tag objects.
            final ArrayAdapter adapter = new ArrayAdapter(activity.appContext, R.layout.viewall_item, R.id.viewalltext, activity.tagNames);
            activity.tagListView.setAdapter(adapter);
            final ArrayAdapter labelAdapter = new ArrayAdapter(activity.appContext, R.layout.viewall_item, R.id.viewalltext, activity.tagLabels);
            activity.nameListView.setAdapter(labelAdapter);
            final TagListAdapter tagListAdapter = new TagListAdapter(activity.appContext, this.tags);
            activity.urlListView.setAdapter(tagListAdapter);
            // allTags is re-read from the store here, and the row click listeners index into it by
            // position.
            activity.allTags = store.getTags();
        }
        else {
            // Retry loading after ten seconds
            TagViewAllActivity.handler.postDelayed(activity.refreshRunnable, 10000L);
        }
    }
    
    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }
}
