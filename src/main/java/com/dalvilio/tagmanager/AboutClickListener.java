/*
 * Opens the about dialog when its preference in the settings screen is tapped, and returns true so
 * the click counts as handled.
 */
package com.dalvilio.tagmanager;

import android.preference.Preference;

final class AboutClickListener implements Preference.OnPreferenceClickListener {
	final EditPreferences activity;

	AboutClickListener(EditPreferences activity)
	{
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		EditPreferences.showAboutDialog(this.activity);
		return true;
	}
}
