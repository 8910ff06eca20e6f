/*
 * Dialog dismiss handler that calls the transformer and then the popup manager's dismiss.
 */
package com.philips.lighting.hue.navigation;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnDismissListener
{

	final PopupManager popup;

	final com.philips.lighting.hue.common.callback.Transformer callback;

	DismissListener(PopupManager popupmanager, com.philips.lighting.hue.common.callback.Transformer transformer)
	{
		this.popup = popupmanager;
		this.callback = transformer;
	}

	@Override
	public final void onDismiss(DialogInterface dialog)
	{
		// No value is available on dismissal, so the transformer must accept null.
		callback.transform(null);
		popup.dismiss();
	}
}
