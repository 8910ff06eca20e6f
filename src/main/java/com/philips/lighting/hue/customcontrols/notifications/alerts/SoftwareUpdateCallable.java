/*
 * Callable for the software update action. It yields true when the owner reports the update ready
 * and BridgeManager reports no update already running.
 */
package com.philips.lighting.hue.customcontrols.notifications.alerts;

import com.philips.lighting.hue.common.bridge.BridgeManager;

import java.util.concurrent.Callable;

final class SoftwareUpdateCallable implements Callable<Boolean> {

    final SoftwareUpdateNotification owner;

    SoftwareUpdateCallable(final SoftwareUpdateNotification owner) {
        this.owner = owner;
    }

    @Override
    public Boolean call() {
        return this.owner.isUpdateReady() && !BridgeManager.getInstance().isUpdating();
    }
}
