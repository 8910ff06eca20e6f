/*
 * Callback for the last used bridge retry popup. On close it passes an empty string to the light
 * cache manager's connect request; other events keep the base class behaviour.
 */
package com.philips.lighting.hue.customcontrols.notifications.handlers;

import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.callback.AbstractLifecycleCallback;

final class ResetBridgeListener
        extends AbstractLifecycleCallback {
    final BridgeNotificationHandler owner;

    ResetBridgeListener( BridgeNotificationHandler host ) {
        owner = host;
    }

    @Override
    public final void onClose() {
        LightCacheManager.getInstance().onConnectRequest( "" );
    }
}
