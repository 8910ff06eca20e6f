/*
 * Used for the auto-complete field: when it gains focus, the dialog window's soft input mode is
 * set to always visible, so the keyboard shows. Losing focus leaves the mode unchanged.
 */
package com.philips.lighting.hue.dialogs;

import android.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;

final class SoftInputOnFocusListener implements View.OnFocusChangeListener {
	final AlertDialog dialog;

	SoftInputOnFocusListener(AlertDialog dialog) {
    this.dialog = dialog;
  }
	
	@Override
  public final void onFocusChange(View v, boolean hasFocus) {
	  if (hasFocus) {
			dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		}
  }
}
