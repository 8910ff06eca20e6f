/*
 * Keeps editable text within a byte limit by trimming its last character after each change.
 */
package com.philips.lighting.hue.dialogs;

import android.text.Editable;
import android.text.TextWatcher;

final class ByteLimitWatcher implements TextWatcher {
	final int maxBytes;

	ByteLimitWatcher(int maxBytes) {
    this.maxBytes = maxBytes;
  }
	
	/**
	 * Intentionally blank
	 */
	@Override
	public final void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {}

	/**
	 * Intentionally blank
	 */
	@Override
	public final void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {}

	/**
	 * Removes the last character if it exceeds the max byte limit.
	 */
	@Override
	public final void afterTextChanged(Editable s) {
		String text = s.toString();
		int textLength = s.length();

		// Bytes come from the default charset, so in UTF-8 a character can count twice: with
		// maxBytes 4, "aé" is 3 bytes and kept, while "aéé" is 5 and loses its last character.
		// Each call removes one character at most.
		int bytesLength = text.getBytes().length;
		boolean condition = bytesLength > maxBytes;

		if (condition) {
			s.delete(textLength - 1, textLength);
		}
	}
}
