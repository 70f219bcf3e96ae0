/*
 * Each check matches the whole text against one pattern, so a valid value with extra characters
 * before or after it fails.
 */
package com.dalvilio.tagmanager;

import android.util.Patterns;

import java.util.regex.Pattern;

/**
 * Checks the text of the editors' fields.
 */
final class InputValidator {
	// Six hex pairs with ':' between them, such as 00:1A:7D:DA:71:13.
	private static final Pattern MAC_ADDRESS = Pattern.compile("([0-9A-Fa-f]{2}:){5}[0-9A-Fa-f]{2}");

	private InputValidator() {
	}

	static boolean isValidEmail(CharSequence text) {
		return Patterns.EMAIL_ADDRESS.matcher(text).matches();
	}

	static boolean isValidUrl(CharSequence text) {
		return Patterns.WEB_URL.matcher(text).matches();
	}

	static boolean isValidPhoneNumber(CharSequence text) {
		return Patterns.PHONE.matcher(text).matches();
	}

	/**
	 * Upper and lower case hex both pass, but dashes as separators do not, so 00-1A-7D-DA-71-13
	 * fails.
	 */
	static boolean isValidMacAddress(CharSequence text) {
		return MAC_ADDRESS.matcher(text).matches();
	}
}
