/*
 * Carries the success map and error list from SaveLightCallback.onSuccess to the main thread; its
 * run only calls ViewUtils.noOpD, so neither saver nor the listener hears of this result.
 */
package com.philips.lighting.hue.common.wrappers.sdk.callbacks;

import com.philips.lighting.hue.common.utilities.ViewUtils;

import java.util.List;
import java.util.Map;

final class SaveLightStateRunnable implements Runnable {
    final SaveLightCallback owner;
    final Map states;
    final List lights;

    SaveLightStateRunnable(SaveLightCallback owner, Map states, List lights) {
        this.owner = owner;
        this.states = states;
        this.lights = lights;
    }

    @Override
    public final void run() {
        String message = "saveLight.onStateUpdate. success = " + this.states + " error = " + this.lights;
        ViewUtils.noOpD();
    }
}
