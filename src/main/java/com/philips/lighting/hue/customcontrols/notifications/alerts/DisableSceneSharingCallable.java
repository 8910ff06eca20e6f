/*
 * Callable for the scene sharing disable action. It returns true only when the owning notification
 * applies to the captured data and the current bridge settings record that the user accepted scene
 * sharing.
 */
package com.philips.lighting.hue.customcontrols.notifications.alerts;

import com.philips.lighting.hue.common.pojos.ObjectMetadata;
import com.philips.lighting.hue.common.settings2.CurrentBridgeSettings;

import java.util.concurrent.Callable;

final class DisableSceneSharingCallable implements Callable<Boolean> {

    final SceneSharingNotification owner;

    final ObjectMetadata data;

    DisableSceneSharingCallable(final SceneSharingNotification owner, final ObjectMetadata data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public Boolean call() {
        return this.owner.isApplicable(this.data) && CurrentBridgeSettings.isUserAcceptedSceneSharing(this.owner.context);
    }
}
