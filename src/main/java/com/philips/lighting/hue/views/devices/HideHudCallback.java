/*
 * Final step of the deletion chain, started by DeleteCompletionCallback for the group deletion:
 * onStarted and onProgress both hide the deleting HUD shown by
 * DeviceSelectionProvider.deleteSensorRules.
 */
package com.philips.lighting.hue.views.devices;

import com.philips.lighting.hue.common.bridge.listeners2.ProgressListener;
import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.ui.message.NotificationType;
import com.philips.lighting.hue.common.utilities.ViewUtils;

final class HideHudCallback implements ProgressListener {
    final DeviceSelectionProvider provider;

    HideHudCallback(DeviceSelectionProvider provider) {
        this.provider = provider;
    }

    /**
     * Hiding the HUD on the first callback makes it disappear as soon as the group deletion
     * reports that it has started.
     */
    @Override
    public final void onStarted() {
        ViewUtils.noOpD();
        NotificationFacade.hide(NotificationType.HUD_DELETING);
    }

    @Override
    public final void onProgress(int progress) {
        ViewUtils.noOpD();
        NotificationFacade.hide(NotificationType.HUD_DELETING);
    }

}
