/*
 * Retry-button handler for retry popups. It logs a retry analytics event for connection-lost or
 * pushlink-retry popups, then calls the callback's onClose.
 */
package com.philips.lighting.hue.navigation;

import android.content.DialogInterface;

import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.callback.LifecycleCallback;

final class RetryClickListener
	implements android.content.DialogInterface.OnClickListener
{

	final PopupManager popup;

	final PopupType popupType;

	final LifecycleCallback callback;

	RetryClickListener(PopupManager popupmanager, PopupType popuptype, LifecycleCallback lifecyclecallback)
	{
		this.popup = popupmanager;
		this.popupType = popuptype;
		this.callback = lifecyclecallback;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// Both connection-lost variants log one event, which differs from the cancel listener's
		// only in the value "retry".
		if ((popupType == PopupType.PU_BRIDGE_CONNECTION_LOST_NO_PORTAL)
			|| (popupType == PopupType.PU_BRIDGE_CONNECTION_LOST_PORTAL))
		{
			AppAnalytics.getInstance().logSingleParamEvent("App_ConnectionLostPopupDismissed", "how", "retry");
		}
		if (popupType == PopupType.PU_PUSHLINK_RETRY)
		{
			AppAnalytics.getInstance().logSingleParamEvent("Pushlink_RetryPopupShown", "dismiss", "retry");
		}
		// Unlike CancelRetryClickListener, this handler does not dismiss the popup itself, and it
		// calls onClose instead of onRefresh.
		callback.onClose();
	}
}
