/*
 * Sets up three tabs, labelled Name, Type and Action, each holding a list view with its own item
 * listener that is given this activity. LoadTagsTask reloads the data on every resume. The
 * parallel name, url, label, id and target lists and allTags are package-visible fields that the
 * task and the listeners can reach through the activity. The header menu is handled by
 * TagMenuActivity.selectHeaderItem, which is shared with the home screen.
 */
package com.dalvilio.tagmanager;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TabHost;

import java.util.ArrayList;

/**
 * Lists all the person's tags under three tabs; a tapped row opens that tag's info.
 */
public class TagViewAllActivity extends Activity {
	private ActionBar actionBar;
	ContentResolver contentResolver;
	Context appContext;
	ListView tagListView;
	ListView nameListView;
	ListView urlListView;
	ArrayList tagNames = new ArrayList();
	ArrayList tagUrls = new ArrayList();
	ArrayList tagLabels = new ArrayList();
	ArrayList tagIds = new ArrayList();
	ArrayList tagTargets = new ArrayList();
	ArrayList<Tag2> allTags = new ArrayList<Tag2>();
	/**
	 * Static, so one handler is shared by every instance of this screen.
	 */
	static Handler handler = new MessageHandler3();
	Runnable refreshRunnable = new ViewAllLoadRunnable(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.create_duplicate);

		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			actionBar = getActionBar();
			actionBar.setTitle("All Tags");
			// With the home button enabled, a tap on it arrives as android.R.id.home, which
			// selectHeaderItem answers by returning to the menu.
			actionBar.setHomeButtonEnabled(true);
		}

		TabHost tabs=(TabHost)findViewById(R.id.TabHost1);
		// setup must run before addTab when the TabHost is found by id rather than provided by a
		// TabActivity.
		tabs.setup();

		tabs.addTab(tabs.newTabSpec("allTab").setIndicator("Name").setContent(R.id.Tab1));
		tabs.addTab(tabs.newTabSpec("namesTab").setIndicator("Type").setContent(R.id.Tab2));
		tabs.addTab(tabs.newTabSpec("urlsTab").setIndicator("Action").setContent(R.id.Tab3));

		contentResolver = getContentResolver();
		appContext = this.getApplicationContext();

		tagListView = (ListView)(this.findViewById(R.id.ListView_ViewAll));
		tagListView.setOnItemClickListener(new ViewAllItemClickListener(this));
		nameListView = (ListView)(this.findViewById(R.id.ListView_ViewAllNames));
		nameListView.setOnItemClickListener(new ViewAllItemOpenListener(this));
		urlListView = (ListView)(this.findViewById(R.id.ListView_ViewAllUrls));
		urlListView.setOnItemClickListener(new ViewAllRowClickListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.header_tags, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return TagMenuActivity.selectHeaderItem(this, item) || super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The lists are reloaded on every resume.
		new LoadTagsTask(this, (byte) 0).execute(new Void[0]);
	}
}
