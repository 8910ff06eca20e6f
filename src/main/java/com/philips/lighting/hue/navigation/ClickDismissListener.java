/*
 * Button handler that only dismisses the popup; it ignores the dialog and the button index it is
 * given.
 */
package com.philips.lighting.hue.navigation;

import android.content.DialogInterface;

final class ClickDismissListener
	implements android.content.DialogInterface.OnClickListener
{

	private final PopupManager popup;

	ClickDismissListener(PopupManager popupmanager)
	{
		this.popup = popupmanager;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		popup.dismiss();
	}
}
