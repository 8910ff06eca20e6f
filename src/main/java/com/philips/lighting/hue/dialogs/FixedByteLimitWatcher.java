package com.philips.lighting.hue.dialogs;

import android.text.Editable;
import android.text.TextWatcher;

final class FixedByteLimitWatcher implements TextWatcher {
	final int maxBytes;

	FixedByteLimitWatcher() {
		// Fixed at 200 bytes, matching the 200-character length filter in the auto-complete
		// dialog.
		this.maxBytes = 200;
	}

	/**
	 * Intentionally blank.
	 */
	@Override
	public final void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {}

	/**
	 * Intentionally blank.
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

		// Counts bytes in the default charset and removes only one trailing character per change.
		if (text.getBytes().length > maxBytes)
			s.delete(textLength - 1, textLength);
	}
}
