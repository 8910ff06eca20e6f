/*
 * Makes the Back key on a dialog act like its negative button: it calls the negative listener with
 * BUTTON_NEGATIVE, then dismisses the dialog.
 */
package com.philips.lighting.hue.dialogs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {
	final AlertDialog dialog;
	final DialogInterface.OnClickListener negativeListener;

	BackKeyListener(DialogInterface.OnClickListener negativeListener, AlertDialog dialog) {
	  this.negativeListener = negativeListener;
	  this.dialog = dialog;
  }

  @Override
	public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
		// Check if KeyEvent is for Back button
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
			dialog.dismiss();
		}
		// Returns true for every key, not only Back, so the dialog's own key handling never sees
		// any of them.
		return true;
	}
}
