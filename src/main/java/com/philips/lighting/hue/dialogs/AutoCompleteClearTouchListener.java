/*
 * Empties DialogFactory's auto-complete field and hides its icon when a touch is released over the
 * right-hand clear icon.
 */
package com.philips.lighting.hue.dialogs;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

final class AutoCompleteClearTouchListener implements View.OnTouchListener {
	final Drawable clearIcon;

	AutoCompleteClearTouchListener(Drawable clearIcon) {
    this.clearIcon = clearIcon;
  }
	
	/**
	 * 
	 * Erases the text.
	 */
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// Index 2 of the compound drawables is the right one; without it there is nothing to tap.
		if (DialogFactory.autoCompleteField.getCompoundDrawables()[2] == null) {
			return false;
		}

		if (event.getAction() != MotionEvent.ACTION_UP) {
			return false;
		}

		// The hit zone starts at width minus right padding minus icon width; e.g. 400 − 16 − 48
		// gives x > 336.
		if (event.getX() > DialogFactory.autoCompleteField.getWidth() - DialogFactory.autoCompleteField.getPaddingRight() - clearIcon.getIntrinsicWidth()) {
			DialogFactory.autoCompleteField.setText("");
			clearIcon.setAlpha(0);
		}

		return false;
	}
}
