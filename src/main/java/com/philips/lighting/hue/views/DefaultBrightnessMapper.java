/*
 * Maps a light state to the brightness to show: the reported value, or 38 for an off light that
 * reports none.
 */
package com.philips.lighting.hue.views;

import com.philips.lighting.hue.common.callback.Transformer;
import com.philips.lighting.hue.common.pojos.LightState;

final class DefaultBrightnessMapper implements Transformer {
    final EditDeviceView editDeviceView;

    DefaultBrightnessMapper(EditDeviceView view) {
        this.editDeviceView = view;
    }

    @Override
    public final Object transform(Object input) {
        LightState lightState = (LightState) input;
        Integer brightness = lightState.getBrightness();
        // An on light with no brightness still yields null. Example: off with brightness null
        // gives 38, and off with brightness 100 gives 100.
        if (brightness == null && !lightState.getOn().booleanValue()) {
            return Integer.valueOf(38);
        }
        return brightness;
    }
}
