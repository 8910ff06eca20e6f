package com.philips.lighting.hue.dialogs;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * DigitsOnlyWatcher helps capturing only those characters that conform to the regex string pattern
 * 
 */
final class DigitsOnlyWatcher implements TextWatcher {
	final String pattern;

	DigitsOnlyWatcher(String pattern) {
    this.pattern = pattern;
  }

	/**
	 * Intentionally blank.
	 */
	@Override
	public final void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {}

	/**
	 * Intentionally blank.
	 */
	@Override
	public final void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {}

	/**
	 * Removes the last character if the text no longer matches the allowed characters.
	 */
	@Override
	public final void afterTextChanged(Editable s) {
		String text = s.toString();
		int textLength = s.length();

		// Only the two patterns used by createInputDialog are handled; any other pattern leaves
		// the text unchanged.
		if (pattern.equals("1234567890.")) {
			// An empty field is left alone; a mismatch removes only the last character, so "12a"
			// becomes "12".
			if (!text.matches("[0-9.]+") && textLength > 0) {
				s.delete(textLength - 1, textLength);
			}
		} else if (pattern.equals("1234567890")) {
			if (!text.matches("[0-9]+") && textLength > 0) {
				s.delete(textLength - 1, textLength);
			}
		}
	}
}
