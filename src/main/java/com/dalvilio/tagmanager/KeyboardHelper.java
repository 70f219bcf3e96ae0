/*
 * Wraps the InputMethodManager and the audio service for the screens. hideKeyboard holds the
 * single toggle rule, and hideProgress and showError reuse it after a claim or delete, with
 * showError adding the invalid-key sound. enableInput and disableInput act on a given view tree
 * rather than on whether a field is taking input.
 */
package com.dalvilio.tagmanager;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard through the InputMethodManager.
 */
final class KeyboardHelper {
	private KeyboardHelper() {
	}

	private static InputMethodManager inputMethods(Context context) {
		return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	/**
	 * Hides the soft keyboard when a field is taking input, so a message can be seen. Forced also
	 * hides a keyboard the person opened by hand.
	 */
	static void hideKeyboard(Context context, boolean forced) {
		final InputMethodManager imm = inputMethods(context);
		// A toggle with no field taking input would show the keyboard instead.
		if (imm.isAcceptingText()) {
			// The first argument, the show flags, is 0. The second, the hide flags, is 0 to hide
			// any keyboard, or HIDE_IMPLICIT_ONLY to leave a keyboard that was opened explicitly.
			imm.toggleSoftInput(0, forced ? 0 : InputMethodManager.HIDE_IMPLICIT_ONLY);
		}
	}

	/** Gives the keyboard back to the focused field of the screen, for the next entry. */
	static void enableInput(Context context, View root) {
		// findFocus searches the tree for the focused view; when nothing has focus, the keyboard
		// is left as it is.
		final View field = root.findFocus();
		if (field != null) {
			inputMethods(context).showSoftInput(field, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	/** Takes the keyboard away from the screen, so its message can be read. */
	static void disableInput(Context context, View root) {
		// Works through the window token, so it needs no focused field.
		inputMethods(context).hideSoftInputFromWindow(root.getWindowToken(), 0);
	}

	/** A claim or delete has finished: the keyboard raised while its dialog was shown goes away. */
	static void hideProgress(Context context, boolean dialogShown) {
		hideKeyboard(context, dialogShown);
	}

	/** A claim or delete has failed: the keyboard goes away and the invalid-key sound plays. */
	static void showError(Context context, boolean dialogShown) {
		hideKeyboard(context, dialogShown);
		((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).playSoundEffect(AudioManager.FX_KEYPRESS_INVALID);
	}
}
