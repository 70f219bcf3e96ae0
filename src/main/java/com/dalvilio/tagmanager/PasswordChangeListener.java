/*
 * Sets the password preference's summary to one of two fixed phrases, chosen by whether the new
 * value is a non-empty string, and never blocks the change.
 */
package com.dalvilio.tagmanager;

import android.preference.Preference;

/**
 * Says whether a password is set, never the password itself; returning true lets the preference
 * save it.
 */
final class PasswordChangeListener implements Preference.OnPreferenceChangeListener {
	final EditPreferences activity;

	PasswordChangeListener(EditPreferences activity)
	{
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		// Null and empty both count as not set, as in EditPreferences.onCreate.
		if ((newValue != null) && (((String) newValue).length() > 0)) {
			preference.setSummary("Password set");
		} else {
			preference.setSummary("Password not set");
		}
		return true;
	}
}
