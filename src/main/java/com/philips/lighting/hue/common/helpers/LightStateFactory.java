/*
 * Builds a new LightState that is switched on, with the given brightness and base color
 * temperature and fresh color picker properties at index 0.
 */
package com.philips.lighting.hue.common.helpers;

import android.graphics.PointF;

import com.philips.lighting.hue.common.pojos.Color;
import com.philips.lighting.hue.common.pojos.ColorPickerProperties;
import com.philips.lighting.hue.common.pojos.LightState;
import com.philips.lighting.hue.common.wrappers.sdk.AreaType;

public final class LightStateFactory {

    /**
     * color must not be null. The state always carries the color picker properties built here;
     * if x or y is null, their position is the default one.
     */
    public static LightState createLightState(final Integer brightness, final Color color, final Integer baseColorTemperature, final Float x, final Float y) {
        final LightState lightState = new LightState();

        lightState.setBrightness(brightness);
        lightState.setAlertModeIndex(-55);
        lightState.setEffectIndex(-55);

        final ColorPickerProperties cpProps = new ColorPickerProperties();

        cpProps.setPrimaryColor(color);
        cpProps.setIndex(0);

        // Any color other than Color.UNSET selects COLOR_AREA; UNSET selects CT_AREA.
        if (!color.equals(Color.UNSET)) {
            cpProps.setArea(AreaType.COLOR_AREA);
        }
        else {
            cpProps.setArea(AreaType.CT_AREA);
        }

        // A custom position needs both coordinates; if either one is null, the default position is
        // used for both.
        if (x == null || y == null) {
            cpProps.setPosition(ColorPickerProperties.DEFAULT_POSITION);
        }
        else {
            final PointF point = new PointF(x, y);
            cpProps.setPosition(point);
        }
        // A new properties object is created per call, so states built here never share one.
        lightState.setColorPickerProperties(cpProps);

        lightState.setBaseColorTemperature(baseColorTemperature);
        lightState.setOn(true);

        return lightState;
    }
}
