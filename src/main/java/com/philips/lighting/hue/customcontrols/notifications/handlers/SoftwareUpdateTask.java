/*
 * Runnable started on a separate thread by SoftwareUpdateListener for side loading. It checks
 * whether the active bridge's configured id is a V1 bridge id and installs Bsb001 firmware if so,
 * Bsb002 firmware otherwise. The active bridge is looked up again for each call.
 */
package com.philips.lighting.hue.customcontrols.notifications.handlers;

import com.philips.lighting.hue.common.bridge.BridgeMigrationManager;
import com.philips.lighting.hue.common.bridge.LightCacheManager;

final class SoftwareUpdateTask
        implements Runnable {

    final SoftwareUpdateListener listener;

    SoftwareUpdateTask( SoftwareUpdateListener listener2 ) {
        listener = listener2;
    }

    @Override
    public final void run() {
        boolean isV1BridgeId = BridgeMigrationManager.getInstance().isV1BridgeId( LightCacheManager.getInstance().getActiveBridge().configuration.bridgeId );
        if ( isV1BridgeId ) {
            LightCacheManager.getInstance().installBsb001Firmware( LightCacheManager.getInstance().getActiveBridge() );
        } else {
            LightCacheManager.getInstance().installBsb002Firmware( LightCacheManager.getInstance().getActiveBridge() );
        }
    }
}
