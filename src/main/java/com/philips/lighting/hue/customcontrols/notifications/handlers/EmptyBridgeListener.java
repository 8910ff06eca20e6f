/*
 * Callback for the portal connection lost popup; closing it does nothing, and other events keep
 * the base class behaviour.
 */
package com.philips.lighting.hue.customcontrols.notifications.handlers;

import com.philips.lighting.hue.common.callback.AbstractLifecycleCallback;

final class EmptyBridgeListener
        extends AbstractLifecycleCallback {
    final BridgeNotificationHandler owner;

    EmptyBridgeListener( BridgeNotificationHandler host ) {
        owner = host;
    }

    @Override
    public final void onClose() {
    }
}
