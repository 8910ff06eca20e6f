/*
 * Button handler that calls the callback's onRefresh first. It then cancels the popup's dialog and
 * dismisses the popup.
 */
package com.philips.lighting.hue.navigation;

import android.content.DialogInterface;

import com.philips.lighting.hue.common.callback.LifecycleCallback;

final class DismissAndNotifyListener implements DialogInterface.OnClickListener
{

	final PopupManager popup;

	final LifecycleCallback callback;

	DismissAndNotifyListener(PopupManager popupmanager, LifecycleCallback callback1)
	{
		this.popup = popupmanager;
		this.callback = callback1;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		callback.onRefresh();
		// popup.dialog is dereferenced without a check, so it must be non-null when the button is
		// pressed.
		popup.dialog.cancel();
		popup.dismiss();
	}
}
