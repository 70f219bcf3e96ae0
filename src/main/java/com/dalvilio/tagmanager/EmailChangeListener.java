/*
 * Keeps the e-mail preference's summary equal to the value just entered. The cast needs the
 * preference to hand over a String, and throws ClassCastException for any other type.
 */
package com.dalvilio.tagmanager;

import android.preference.Preference;

/**
 * Shows the new e-mail address as the summary; returning true lets the preference save it.
 */
final class EmailChangeListener implements Preference.OnPreferenceChangeListener {
	final EditPreferences activity;

	EmailChangeListener(EditPreferences activity)
	{
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		preference.setSummary((String) newValue);
		return true;
	}
}
