/*
 * Callable for the manual light search action. It returns whether DisplayUtils reports an active
 * bridge, whatever the owner holds.
 */
package com.philips.lighting.hue.customcontrols.notifications.lampsearch;

import com.philips.lighting.hue.imaging.DisplayUtils;

import java.util.concurrent.Callable;

final class LampDiscoveryCallable implements Callable<Boolean> {

    final LampSearchNotification owner;

    LampDiscoveryCallable(final LampSearchNotification owner) {
        this.owner = owner;
    }

    @Override
    public Boolean call() {
        return DisplayUtils.hasActiveBridge();
    }
}
