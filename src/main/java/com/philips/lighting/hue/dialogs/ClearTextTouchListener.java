/*
 * Empties DialogFactory's input field and hides the clear icon when a touch is released inside the
 * icon's area at the field's right edge.
 */
package com.philips.lighting.hue.dialogs;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

final class ClearTextTouchListener implements View.OnTouchListener {
	final Drawable clearIcon;

	ClearTextTouchListener(Drawable clearIcon) {
    this.clearIcon = clearIcon;
  }
	
	/**
	 * 
	 * Erases the text.
	 */
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// No right compound drawable means no icon was set, so the touch is passed on.
		if (DialogFactory.inputField.getCompoundDrawables()[2] == null) {
			return false;
		}

		if (event.getAction() != MotionEvent.ACTION_UP) {
			return false;
		}

		if (event.getX() > DialogFactory.inputField.getWidth() - DialogFactory.inputField.getPaddingRight() - clearIcon.getIntrinsicWidth()) {
			DialogFactory.inputField.setText("");
			clearIcon.setAlpha(0);
		}

		// Always returns false, so the field's own touch handling still runs.
		return false;
	}
}
