/*
 * Shows the new-firmware notification, passing as bundle extras whether it was triggered manually
 * and whether side loading applies. Without a manual trigger, it shows only when the database is
 * not ready or the notification history holds no entry of that type. When the database is not
 * ready, the history is not consulted.
 */
package com.philips.lighting.hue.common.support;

import android.os.Bundle;

import com.philips.lighting.hue.common.bridge.DatabaseManager;
import com.philips.lighting.hue.common.callback.Transformer;
import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.ui.message.NotificationType;

/**
 * Triggers the new firmware notification.
 */
public final class FirmwareUpdateTrigger implements Transformer {

    private boolean manuallyTriggered;
    private boolean sideLoading;

    public FirmwareUpdateTrigger(boolean manuallyTriggered, boolean sideLoading) {
        this.manuallyTriggered = manuallyTriggered;
        this.sideLoading = sideLoading;
    }

    /**
     * Tries to trigger the new firmware notification.
     * @return null
     */
    public Void trigger() {
        // Show when triggered manually, or when the notification is not known yet
        if (manuallyTriggered || !(DatabaseManager.getInstance().isReady()
                && NotificationFacade.getHistory()
                        .findFirstByType(NotificationType.SBM_NEW_FIRMWARE) != null)) {
            // Show
            Bundle extras = new Bundle();
            extras.putBoolean("OPERATION_TRIGGERED_MANUALLY", manuallyTriggered);
            // SIDE_LOADING is added only when true, so a receiver finds it absent rather than
            // false.
            if (sideLoading) {
                extras.putBoolean("SIDE_LOADING", sideLoading);
            }

            NotificationFacade.showWithExtras(NotificationType.SBM_NEW_FIRMWARE, extras);

        }

        return null;
    }

    @Override
    public Object transform(Object input) {

        // The input is ignored. The result is always null.
        return trigger();
    }
}
