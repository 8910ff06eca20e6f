/*
 * Receives the scene popup view's start, change and stop events and forwards them to an optional
 * SceneListener. After each event it cancels the dialog's auto-hide timer, so the popup stays
 * until something else closes it.
 */
package com.philips.lighting.hue.customcontrols;

import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.ui.message.NotificationType;
import com.philips.lighting.hue.common.pojos.Bridge;
import com.philips.lighting.hue.listeners.SceneListener;

final class PopupCallbacks implements SceneListener {

    final ScenePopupDialog dialog;

    /**
     * Null until ScenePopupDialog.setCallbacks assigns it; each forward checks for null first.
     */
    SceneListener delegate;

    private PopupCallbacks(ScenePopupDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * The byte argument is ignored; it only reaches the private constructor.
     */
    PopupCallbacks(ScenePopupDialog dialog, byte unused) {
        this(dialog);
    }

    @Override
    public final void onStart() {
        Bridge activeBridge = LightCacheManager.getInstance().getActiveBridge();

        // Outdated bridge software is checked first and a missing local connection second. Either
        // case shows a notification instead of forwarding onStart, and a null bridge skips
        // straight to the connection check.
        if (activeBridge != null && !activeBridge.hasRequiredSoftware()) {
            NotificationFacade.show(NotificationType.FB_NEW_SOFTWARE_REQUIRED);
        } else if (!LightCacheManager.getInstance().isLocalConnected()) {
            NotificationFacade.show(NotificationType.FB_LOCAL_ONLY);
        } else if (delegate != null) {
            delegate.onStart();
        }

        // Runs even when the start was blocked by a notification.
        dialog.cancelTimer();
    }

    @Override
    public final void onSceneChanged(int brightness, boolean on) {
        if (delegate != null) {
            delegate.onSceneChanged(brightness, on);
        }

        dialog.cancelTimer();
    }

    @Override
    public final void onStop() {
        if (delegate != null) {
            delegate.onStop();
        }

        dialog.cancelTimer();

    }
}
