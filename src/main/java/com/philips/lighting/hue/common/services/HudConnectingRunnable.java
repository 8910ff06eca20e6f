/*
 * Shows the HUD_CONNECTING notification when run; HueServiceManager posts it to the main looper so
 * that the notification starts from that thread.
 */
package com.philips.lighting.hue.common.services;

import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.ui.message.NotificationType;

final class HudConnectingRunnable
        implements Runnable {
    final HueServiceManager owner;

    HudConnectingRunnable(HueServiceManager hueserviceman) {
        owner = hueserviceman;
    }

    @Override
    public final void run() {
        NotificationFacade.show(NotificationType.HUD_CONNECTING);
    }
}
