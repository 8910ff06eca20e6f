/*
 * Handles the confirm button of PopupManager's generic two-button popup. It logs a retry dismiss
 * event only for the last-used-bridge popup. It then calls onOpen on the stored callback for every
 * popup type, including confirmation dialogs.
 */
package com.philips.lighting.hue.navigation;

import android.content.DialogInterface;

import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.callback.LifecycleCallback;

final class RetryClickListener2 implements DialogInterface.OnClickListener
{
    final PopupManager     popupManager;

    final PopupType        type;

    final LifecycleCallback bridge;

    RetryClickListener2( final PopupManager popupManager, final PopupType type, final LifecycleCallback bridge )
    {
        this.popupManager = popupManager;
        this.type = type;
        this.bridge = bridge;
    }

    @Override
    public final void onClick( final DialogInterface dialog, final int which )
    {
        // The type is fixed when the popup is built, not read from popupManager.currentType at
        // click time.
        if ( this.type == PopupType.PU_LAST_USED_BRIDGE_RETRY )
        {
            AppAnalytics.getInstance();
            AppAnalytics.logSingleParamEvent("App_LastUsedBridgeNotFoundPopupShown", "dismiss", "retry" );
        }
        // This is reached on every confirm click, whatever the type, and the callback must not be
        // null.
        this.bridge.onOpen();
    }
}
