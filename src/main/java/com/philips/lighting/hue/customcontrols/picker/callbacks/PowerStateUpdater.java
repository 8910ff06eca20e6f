/*
 * Sets an item's brightness and on flag from a request and reports whether its on or reachable
 * state changed as a result.
 */
package com.philips.lighting.hue.customcontrols.picker.callbacks;

import com.philips.lighting.hue.common.callback.Transformer;
import com.philips.lighting.hue.common.pojos.LightState;
import com.philips.lighting.hue.common.utilities.ColorUtils;

final class PowerStateUpdater implements Transformer {
    /**
     * Applies the requested brightness to the light and reports whether its on or reachable state changed.
     */
    static Boolean updatePowerState(LightUpdateRequest request) {
        Boolean stateUpdated = true;

        if (request.light != null) {
            boolean wasOn = ColorUtils.isOn(request.light);
            boolean wasReachable = request.light.isReachable();

            LightState lightState = ColorUtils.getLightState(request.light);
            if (lightState != null) {
                // Brightness is unboxed here, so the request must carry a non-null value.
                int brightness = request.brightness;
                lightState.setBrightness(brightness);

                // Zero switches the state off and any other value switches it on.
                if (ColorUtils.isNullOrZero(brightness)) {
                    lightState.setOn(false);
                }
                else {
                    lightState.setOn(true);
                }
            }

            boolean on = ColorUtils.isOn(request.light);
            boolean reachable = request.light.isReachable();

            stateUpdated = false;
            // True when either flag differs before and after; for example a lit light set to 0
            // turns off and yields true, while moving an on light from 100 to 200 yields false.
            if (!wasOn && on || (wasOn && !on) || (!wasReachable && reachable) || (wasReachable && !reachable)) {
                stateUpdated = true;
            }
        }
        else {
            // A request without an item reports no change.
            stateUpdated = false;
        }

        return stateUpdated;
    }

    @Override
    public final Object transform(Object input) {
        return updatePowerState((LightUpdateRequest) input);
    }
}
