/*
 * Retries a failed side-load against the currently connected bridge, or hides the updating HUD
 * when there is no connection.
 */
package com.philips.lighting.hue.common.wrappers.sdk;

import com.philips.lighting.hue.common.callbacks.empty.EmptyDefaults;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.model.LightApi;

final class SideLoadRetryRunnable implements Runnable {
    final SideLoadFailureCallback parent;

    SideLoadRetryRunnable(SideLoadFailureCallback myParent) {
        parent = myParent;
    }

    @Override
    public final void run() {
        LightApi api = BridgeConnectionManager.getInstance().getBridgeConnection();
        // Comparing by identity against the empty default decides whether a real connection exists
        // to take a device address from.
        if (api != EmptyDefaults.emptySdkManager) {
            String url = "http://" + api.getRepository().getDevice().getIpAddress() + "/updater";
            parent.parent.owner.updateFirmware(parent.parent.fileName, url, parent.parent.username, parent.parent.context, parent.parent.file);
            ViewUtils.noOpD();
        } else {
            parent.parent.owner.handler.post(new HudHideRunnable(this));
        }
    }
}
