/*
 * Retry action for one light: running it resends the stored light and state through
 * setLightStateWithCallback with the same retrying callback. When the stored state is null, each
 * retry reads the light's current state instead.
 */
package com.philips.lighting.hue.common.wrappers.sdk;

import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.pojos.LightState;
import com.philips.lighting.hue.common.wrappers.sdk.callbacks.RetryingLightStateCallback;

final class LightStateRunnable implements Runnable {
    final BridgeSdkWrapper owner;
    final Light light;
    final LightState state;
    final RetryingLightStateCallback callback;

    LightStateRunnable(final BridgeSdkWrapper wrapper,
            final Light light,
            final LightState state,
            final RetryingLightStateCallback callback) {
        super();
        owner = wrapper;
        this.light = light;
        this.state = state;
        this.callback = callback;
    }

    @Override public final void run() {
        owner.setLightStateWithCallback(light, state, callback);
    }
}
