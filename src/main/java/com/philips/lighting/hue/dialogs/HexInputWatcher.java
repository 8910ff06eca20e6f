package com.philips.lighting.hue.dialogs;

import android.text.Editable;
import android.text.TextWatcher;

final class HexInputWatcher implements TextWatcher {
	final int maxBytes;

	HexInputWatcher(int maxBytes) {
    this.maxBytes = maxBytes;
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
	 * Removes the last character if it isn't a hex character or if it exceeds the max byte limit; otherwise converts the text to upper case.
	 */
	@Override
	public final void afterTextChanged(Editable s) {
		String text = s.toString();
		int textLength = s.length();

		int bytesLength = text.getBytes().length;
		// Trims when the text has a non-hex character or exceeds maxBytes; hex digits are ASCII,
		// so bytes equal characters.
		boolean condition = (!text.matches("[a-fA-F0-9]+") && textLength > 0) || bytesLength > maxBytes;

		if (condition) {
			s.delete(textLength - 1, textLength);
		} else {
			String capitalized = text.toUpperCase();
			// Replacing only on a change stops a loop, since replace fires afterTextChanged again.
			if (!capitalized.equals(text)) {
				s.replace(0, s.length(), capitalized);
			}
		}
	}
}
