/*
 * Shows the clear icon only while DialogFactory's auto-complete field holds non-blank text, then
 * passes the change on to the wrapped watcher.
 */
package com.philips.lighting.hue.dialogs;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;

final class AutoCompleteClearIconWatcher implements TextWatcher {
	final Drawable clearIcon;
	final TextWatcher delegate;

	AutoCompleteClearIconWatcher(Drawable clearIcon, TextWatcher delegate) {
		this.clearIcon = clearIcon;
		this.delegate = delegate;
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		// Reads the shared static field, not the argument s, and trims it, so text of only spaces
		// keeps the icon hidden (alpha 0); alpha 255 makes it fully visible.
		if (!DialogFactory.autoCompleteField.getText().toString().trim().equals("")) {
			clearIcon.setAlpha(255);
		} else {
			clearIcon.setAlpha(0);
		}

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
