/*
 * Positive-button handler that dismisses the popup and then calls the callback's onOpen, matching
 * DismissCallbackClickListener.
 */
package com.philips.lighting.hue.navigation;

import android.content.DialogInterface;

import com.philips.lighting.hue.common.callback.LifecycleCallback;

final class PositiveClickListener
	implements android.content.DialogInterface.OnClickListener
{

	final PopupManager popup;

	final LifecycleCallback callback;

	PositiveClickListener(PopupManager popupmanager, LifecycleCallback lifecyclecallback)
	{
		this.popup = popupmanager;
		this.callback = lifecyclecallback;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		popup.dismiss();
		callback.onOpen();
	}
}
