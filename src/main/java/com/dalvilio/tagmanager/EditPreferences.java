/*
 * Preference screen for the server account settings, backed by the private shared-preferences file
 * "server" instead of the default file. onCreate loads the XML screen and shows the stored email
 * as its summary. For the password it shows only whether one exists. It hands email, password and
 * about clicks to separate listener objects. The about dialog is built from the package's version
 * data and rendered as HTML in a WebView, and its text is kept in aboutText on the activity.
 */
package com.dalvilio.tagmanager;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.webkit.WebView;

public class EditPreferences extends PreferenceActivity {

	/**
	 * Looks up this package's own PackageInfo; when the lookup throws NameNotFoundException the
	 * stack trace is printed and the empty string is returned.
	 */
	public static String getVersionName(final Context context) {
		String versionName = "";
		final PackageManager packageManager = context.getPackageManager();
		PackageInfo info;
		try {
			info = packageManager.getPackageInfo(context.getPackageName(), 0);
			versionName = info.versionName;
		} catch (final PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return versionName;
	}

	/*
	 * Shows the about dialog with version and build number; a trailing "d" marks a debuggable build.
	 */
	static void showAboutDialog(final EditPreferences preferences) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(preferences);
		String versionName = "";
		// -1 is the sentinel that tells the version formatting below that the package lookup
		// failed.
		int versionCode = -1;
		boolean debuggable;
		try {
			final PackageInfo info = preferences.getPackageManager().getPackageInfo(preferences.getPackageName(), 0);
			versionCode = info.versionCode;
			versionName = info.versionName;
			debuggable = (info.applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
		} catch (final PackageManager.NameNotFoundException e) {
			// On lookup failure the name stays empty and the code stays -1, so the dialog text
			// starts with just "Version " and no number.
			debuggable = false;
		}
		final WebView view = new WebView(preferences);
		builder.setTitle("About Tag Manager");
		// Example: name "1.2", code 7 and a debuggable build give "1.2 (Build 7d)"; the same build
		// without the debug flag gives "1.2 (Build 7)"; a failed lookup gives only the name.
		final String version = versionCode != -1
				? versionName + " (Build " + Integer.toString(versionCode) + (debuggable ? "d)" : ")")
				: versionName;
		// Stored on the passed activity rather than in a local, so the text stays readable after
		// the dialog is shown.
		preferences.aboutText = "Version" + " " + version
				+ "<br/>Tag Manager beta version<br/>by Example Apps<br/><a href='http://www.exampleapps.example'>www.exampleapps.example</a>";
		// Loaded as HTML so the <br/> breaks and the anchor render; the base URL is null and
		// "about:blank" is the history URL.
		view.loadDataWithBaseURL(null, preferences.aboutText, "text/html", "utf-8", "about:blank");
		builder.setView(view);
		// One listener instance receives clicks from both the Report and Ok buttons.
		final AboutDialogListener listener = new AboutDialogListener(preferences);
		builder.setNegativeButton("Report", listener);
		builder.setPositiveButton("Ok", listener);
		builder.show();
	}

	private CheckBoxPreference	writeProtectPref;
	private EditTextPreference	passwordPref;
	private EditTextPreference	emailPref;
	private Preference			aboutPref;
	@SuppressWarnings("unused")
	private Context				appContext;
	@SuppressWarnings("unused")
	private String				deviceId;
	@SuppressWarnings("unused")
	private Resources			resources;
	@SuppressWarnings("unused")
	private EditPreferences		activity;
	/**
	 * Singleton store, the same instance the create screens query through TagStore.getInstance().
	 */
	TagStore					tagStore	= TagStore.getInstance();
	String						aboutText;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		resources = getResources();
		appContext = getApplicationContext();
		deviceId = Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
		activity = this;
		final PreferenceManager prefMgr = this.getPreferenceManager();
		// Name and mode must be set before addPreferencesFromResource; otherwise the loaded
		// preferences would read and persist to the default shared-preferences file instead of
		// "server".
		prefMgr.setSharedPreferencesName("server");
		prefMgr.setSharedPreferencesMode(MODE_PRIVATE);
		/*
		 * Load the preferences from an XML resource
		 */
		addPreferencesFromResource(R.xml.preferences);
		writeProtectPref = (CheckBoxPreference) getPreferenceScreen().findPreference("writeprotect");
		emailPref = (EditTextPreference) getPreferenceScreen().findPreference("email");
		// The summary is the stored email as read at load time.
		emailPref.setSummary(emailPref.getText());
		emailPref.setOnPreferenceChangeListener(new EmailChangeListener(this));
		passwordPref = (EditTextPreference) getPreferenceScreen().findPreference("passwd");
		passwordPref.setOnPreferenceChangeListener(new PasswordChangeListener(this));
		// The password text itself is never shown; a null or empty stored value counts as not set.
		if ((passwordPref.getText() != null) && (passwordPref.getText().length() > 0)) {
			passwordPref.setSummary("Password set");
		} else {
			passwordPref.setSummary("Password not set");
		}
		aboutPref = getPreferenceScreen().findPreference("about");
		aboutPref.setOnPreferenceClickListener(new AboutClickListener(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

}
