/*
 * Callable for the scene sharing upgrade action. It returns the owning notification's isApplicable
 * result for the data captured at construction, so the action follows the same creation-time
 * check.
 */
package com.philips.lighting.hue.customcontrols.notifications.alerts;

import com.philips.lighting.hue.common.pojos.ObjectMetadata;

import java.util.concurrent.Callable;

final class SceneSharingUpgradeCallable implements Callable<Boolean> {

    final SceneSharingNotification owner;

    final ObjectMetadata data;

    SceneSharingUpgradeCallable(final SceneSharingNotification owner, final ObjectMetadata data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public Boolean call() {
        return this.owner.isApplicable(this.data);
    }
}
