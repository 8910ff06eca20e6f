/*
 * Adapts the SDK group callback used by the all-off request in
 * BridgeSdkWrapper.turnAllLightsOffWithCallback, passing errors, pending notices and success
 * results on to the wrapped LightStateCallback. A success is forwarded even when its error list is
 * non-empty, so the wrapped callback must inspect that list itself.
 */
package com.philips.lighting.hue.common.wrappers.sdk;

import com.philips.lighting.hue.callbacks2.GroupCallback;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.common.wrappers.sdk.callbacks.LightStateCallback;
import com.philips.lighting.model.ItemGroup;

import java.util.List;
import java.util.Map;

final class AllOffCallback implements GroupCallback {
    final BridgeSdkWrapper owner;
    final LightStateCallback callback;

    AllOffCallback(final BridgeSdkWrapper wrapper, final LightStateCallback callback) {
        super();
        owner = wrapper;
        this.callback = callback;
    }

    @Override public final void onError(final int code, final String returnMessage) {
        ViewUtils.noOpA();
        callback.onError(code, returnMessage);
    }

    /**
     * Nothing is forwarded here, so the wrapped callback only hears about errors, the pending
     * state and the final result.
     */
    @Override public final void onGroupReceived(final ItemGroup group) {}

    @Override public final void onSuccess(final Map successResponse, final List errorResponse) {
        // A non-empty error list only selects the logging branch; both branches reach the same
        // forwarding call below.
        if (errorResponse != null && errorResponse.size() > 0) {
            String message = "setAllOffLightState: Failed to execute AllOff scene. Success Response = " + successResponse + " error response = " + errorResponse;
            ViewUtils.noOpA();
        }
        else {
            ViewUtils.noOpD();
        }
        callback.onSuccess(successResponse, errorResponse);
    }

    @Override public final void onPending() {
        callback.onPending();
    }
}
