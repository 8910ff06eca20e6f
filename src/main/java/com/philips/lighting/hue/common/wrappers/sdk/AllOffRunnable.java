/*
 * Retry action for the all-off request: running it resends the request through the owning wrapper
 * with the same retrying callback, so every retry reports to the same listeners.
 */
package com.philips.lighting.hue.common.wrappers.sdk;

import com.philips.lighting.hue.common.wrappers.sdk.callbacks.RetryingLightStateCallback;

final class AllOffRunnable implements Runnable {
    final BridgeSdkWrapper owner;
    final RetryingLightStateCallback callback;

    AllOffRunnable(final BridgeSdkWrapper wrapper, final RetryingLightStateCallback callback) {
        super();
        owner = wrapper;
        this.callback = callback;
    }

    @Override public final void run() {
        owner.turnAllLightsOffWithCallback(callback);
    }
}
