/*
 * Reports the outcome of the request sent by SideLoadUpdater.updateSoftware, clearing the
 * updater's busy flag and telling the listener whether the bridge changed.
 */
package com.philips.lighting.hue.common.wrappers.sdk;

import com.philips.lighting.hue.callbacks2.CompletionCallback;
import com.philips.lighting.hue.common.bridge.listeners2.BridgeStateListener;
import com.philips.lighting.hue.common.pojos.Bridge;
import com.philips.lighting.hue.common.utilities.ViewUtils;

import java.util.List;
import java.util.Map;

final class SoftwareUpdateCallback implements CompletionCallback {
    final SideLoadUpdater owner;
    final BridgeStateListener target;
    final Bridge bridge;

    SoftwareUpdateCallback(SideLoadUpdater myOwner, BridgeStateListener myTarget, Bridge myBridge) {
        owner = myOwner;
        target = myTarget;
        bridge = myBridge;
    }

    @Override
    public final void onPending() {
        ViewUtils.noOpD();
        // A pending result counts as finished here: the flag is cleared before the listener hears
        // the bridge changed.
        owner.updating = false;
        target.onBridgeChanged(bridge);
    }

    @Override
    public final void onSuccess(Map success, List errors) {
        // Success only builds a log string; it neither clears the updating flag nor calls the
        // listener.
        String str = "updateSoftware: onStateUpdate --> Success = " + success + " Error = " + errors;
        ViewUtils.noOpD();
    }

    @Override
    public final void onError(int errorCode, String errorMessage) {
        owner.updating = false;
        ViewUtils.noOpD();
        target.onNoChange();
    }

    @Override
    public final void onCompleted() {
    }
}
