/*
 * Callback for the pushlink retry popup, holding the access point taken from the notification
 * extras. Closing asks the light cache manager to connect to that access point. Refreshing
 * dismisses the popup, pops the back stack to its first entry and refreshes the top screen, in
 * that order.
 */
package com.philips.lighting.hue.customcontrols.notifications.handlers;

import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.callback.AbstractLifecycleCallback;
import com.philips.lighting.hue.common.pojos.AccessPoint;
import com.philips.lighting.hue.navigation.PopupManager;

final class PushLinkRetryListener
        extends AbstractLifecycleCallback {

    final AccessPoint accessPoint;

    final BridgeNotificationHandler owner;

    PushLinkRetryListener( BridgeNotificationHandler host, AccessPoint point ) {
        owner = host;

        accessPoint = point;
    }

    @Override
    public final void onClose() {
        LightCacheManager.getInstance().onAccessPointConnectRequest( accessPoint );
    }

    @Override
    public final void onRefresh() {
        PopupManager.getInstance().dismiss();
        owner.activity.popBackStackToFirst();
        owner.activity.getActivityHelper().refreshTopScreen();
    }
}
