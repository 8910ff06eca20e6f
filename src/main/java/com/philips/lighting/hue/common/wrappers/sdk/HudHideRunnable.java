/*
 * Hides the HUD_UPDATING notification on the main thread when a retry finds no bridge connection,
 * undoing what the failure dialog's close callback showed.
 */
package com.philips.lighting.hue.common.wrappers.sdk;

import com.philips.lighting.hue.common.ui.message.NotificationType;
import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.utilities.ViewUtils;

final class HudHideRunnable implements Runnable {
    final SideLoadRetryRunnable parent;

    HudHideRunnable(SideLoadRetryRunnable myParent) {
        parent = myParent;
    }

    @Override
    public final void run() {
        ViewUtils.noOpD();
        NotificationFacade.hide(NotificationType.HUD_UPDATING);
    }
}
