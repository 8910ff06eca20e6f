/*
 * Reacts to the update-failed popup closing by showing the updating HUD again and starting the
 * retry on a worker thread, because the retry uploads to and polls the bridge.
 */
package com.philips.lighting.hue.common.wrappers.sdk;

import com.philips.lighting.hue.common.callback.AbstractLifecycleCallback;
import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.utilities.ViewUtils;

final class SideLoadFailureCallback extends AbstractLifecycleCallback {
    final DialogRunnable parent;

    SideLoadFailureCallback(DialogRunnable myParent) {
        parent = myParent;
    }

    @Override
    public final void onClose() {
        ViewUtils.noOpD();
        NotificationFacade.showUpdating(BridgeConnectionManager.getInstance().getBridge());
        Thread thread = new Thread(new SideLoadRetryRunnable(this), "showSideLoadingFailedDialog");
        thread.start();
    }
}
