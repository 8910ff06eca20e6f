/*
 * Copies chosen fields of one LightState onto another and returns the same destination object.
 * mergeLightStates copies color picker properties, base color temperature, brightness and the on
 * flag. A null source leaves the destination untouched, while a null destination with a non-null
 * source throws.
 */
package com.philips.lighting.hue.common.helpers;

import com.philips.lighting.hue.common.pojos.ColorPickerProperties;
import com.philips.lighting.hue.common.pojos.LightState;

public final class LightStateMerger {

    public static LightState mergeLightStates(final LightState destination, final LightState source) {

        copyColorProperties(destination, source);
        copyBrightness(destination, source);

        if (source != null) {
            destination.setBrightness(source.getBrightness());
        }

        if (source != null) {
            destination.setOn(source.getOn());
        }
        return destination;
    }

    /**
     * Copies only the base color temperature.
     */
    public static LightState copyBrightness(final LightState destination, final LightState source) {

        if (source != null) {
            destination.setBaseColorTemperature(source.getBaseColorTemperature());
        }
        return destination;
    }

    public static LightState copyColorProperties(final LightState destination, final LightState source) {

        if (source != null) {
            final ColorPickerProperties sourceCPProps = source.getColorPickerProperties();
            // The destination gets a new ColorPickerProperties built from the source's, not the
            // source's own instance.
            final ColorPickerProperties destCPProps = new ColorPickerProperties(sourceCPProps);
            destination.setColorPickerProperties(destCPProps);
        }

        return destination;
    }

}
