package com.philips.lighting.hue.dialogs;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * 
 * This class ACTS on the events produced by TextWatcher and pre-processes before the events are passed onto the delegate TextWatcher
 */
final class ClearIconWatcher implements TextWatcher {
	final Drawable clearIcon;
	final TextWatcher delegate;

	ClearIconWatcher(Drawable clearIcon, TextWatcher delegate) {
		this.clearIcon = clearIcon;
		this.delegate = delegate;
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		// Reads the static input field rather than s; the icon shows only when the text is not
		// blank.
		if (!DialogFactory.inputField.getText().toString().trim().equals("")) {
			clearIcon.setAlpha(255);
		} else {
			clearIcon.setAlpha(0);
		}

		// Only onTextChanged is forwarded; before and after events never reach the delegate.
		this.delegate.onTextChanged(s, start, before, count);
	}

	/**
	 * The two methods below are intentionally empty.
	 */
	@Override
	public final void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {}

	@Override
	public final void afterTextChanged(Editable arg0) {}
}
