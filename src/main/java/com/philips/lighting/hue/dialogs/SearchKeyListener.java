/*
 * Dialog key listener that swallows the Search key by returning true for it, and false for every
 * other key.
 */
package com.philips.lighting.hue.dialogs;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class SearchKeyListener implements DialogInterface.OnKeyListener {
	/**
	 * Consumes the search button key presses.
	 */
	@Override
	public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
		return keyCode == KeyEvent.KEYCODE_SEARCH;
	}
}
