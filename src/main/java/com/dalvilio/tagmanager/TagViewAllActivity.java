package com.dalvilio.tagmanager;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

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
	ArrayList namedTags = new ArrayList();
	ArrayList urlTags = new ArrayList();
	ArrayList allItems = new ArrayList();
	ArrayList namedItems = new ArrayList();
	ArrayList urlItems = new ArrayList();
	ArrayList<Tag2> allTags = new ArrayList<Tag2>();
	static Handler handler = new MessageHandler3();
	Runnable refreshRunnable = new ViewAllLoadRunnable(this);
	int tabHeight = 80;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.create_duplicate);

		if(Build.VERSION.SDK_INT >= 11) {
			actionBar = getActionBar();
			actionBar.setTitle("All Tags");
			actionBar.setHomeButtonEnabled(true);
		}

		TabHost tabs=(TabHost)findViewById(R.id.TabHost1);
		tabs.setup();

		TabHost.TabSpec all = tabs.newTabSpec("allTab");
		all.setIndicator(createTabIndicator("Name"));
		all.setContent(R.id.Tab1);
		tabs.addTab(all);

		TabHost.TabSpec names = tabs.newTabSpec("namesTab");
		names.setIndicator(createTabIndicator("Type"));
		names.setContent(R.id.Tab2);
		tabs.addTab(names);

		TabHost.TabSpec urls = tabs.newTabSpec("urlsTab");
		urls.setIndicator(createTabIndicator("Action"));
		urls.setContent(R.id.Tab3);
		tabs.addTab(urls);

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
		switch (item.getItemId()) {
			// This is the list already.
			case R.id.tag_find:
				return true;
			case R.id.tag_create:
				startActivity(new Intent(TagViewAllActivity.this, TagCreateActivity.class));
				return true;
			case R.id.menu_prefs:
				startActivity(new Intent(TagViewAllActivity.this, EditPreferences.class));
				return true;
			case R.id.menu_signout:
				ServerPrefs.clearSession(appContext);
				Intent loginIntent = new Intent(TagViewAllActivity.this, TagLoginActivity.class);
				loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(loginIntent);
				finish();
				return true;
			case android.R.id.home:
				Intent menuIntent = new Intent(TagViewAllActivity.this, TagMenuActivity.class);
				menuIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(menuIntent);
				finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The lists are reloaded on every resume.
		new LoadTagsTask(this, (byte) 0).execute(new Void[0]);
	}

	/**
	 * Builds a tab label tabHeight pixels tall with weight 1, so the three tabs share the width
	 * equally.
	 */
	private TextView createTabIndicator(String tabText) {
		TextView tv = new TextView(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, tabHeight, 1.0f);
		params.setMargins(0, 0, 0, 0);
		tv.setLayoutParams(params);
		tv.setText(tabText);
		tv.setTextColor(Color.DKGRAY);
		tv.setTextSize(14);
		tv.setTypeface(Typeface.DEFAULT_BOLD);
		tv.setGravity(Gravity.CENTER);
		tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_bg));
		tv.setPadding(13, 0, 13, 0);
		return tv;
	}
}
