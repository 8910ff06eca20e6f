/*
 * Button listener that only dismisses its dialog, whichever button was pressed.
 */
package com.philips.lighting.hue.dialogs;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
	/**
	 * Dismisses the dialog.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
