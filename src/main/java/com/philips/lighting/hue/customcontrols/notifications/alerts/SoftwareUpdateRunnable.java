/*
 * Installs firmware on the bridge that is active when run starts. It picks the BSB001 install when
 * the migration manager identifies the bridge id as version one, and the BSB002 install for any
 * other id.
 */
package com.philips.lighting.hue.customcontrols.notifications.alerts;

import com.philips.lighting.hue.common.bridge.BridgeMigrationManager;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.pojos.Bridge;

final class SoftwareUpdateRunnable implements Runnable {

    final SoftwareUpdateClickListener owner;

    SoftwareUpdateRunnable(final SoftwareUpdateClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        final Bridge b = LightCacheManager.getInstance().getActiveBridge();
        if (BridgeMigrationManager.getInstance().isV1BridgeId(b.configuration.bridgeId)) {
            LightCacheManager.getInstance().installBsb001Firmware(b);
        } else {
            LightCacheManager.getInstance().installBsb002Firmware(b);
        }
    }
}
