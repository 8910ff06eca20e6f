/*
 * Moves a set of lights toward a target brightness while keeping their relative differences.
 * recordBrightnesses takes a snapshot that later calls index in list order, so it must run first.
 * Each light then moves in proportion to its room left in that direction.
 */
package com.philips.lighting.hue.common.helpers;

import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.pojos.LightState;

import java.util.List;

/**
 * Brightness scaler for all lamps.
 */
public final class BrightnessScaler {

    private int[] brightnesses;

    /**
     * Stores getColorMode() of each light, or 0 when it is null, in list order. Every later
     * scaling starts from this snapshot, so repeated calls do not compound.
     */
    public final void recordBrightnesses(final List modifiedLights) {
        brightnesses = new int[modifiedLights.size()];

        int i = 0;
        for (final Light light : (List<Light>) modifiedLights) {
            brightnesses[i++] = light.getColorMode() != null ? light.getColorMode() : 0;
        }
    }

    public final void applyBrightness(final List destinationLightList, final int lastProgress) {
        applyScaledBrightness(destinationLightList, lastProgress, true, false);
    }

    /**
     * The destination list must be in the recorded order and no longer than it. The counter
     * advances for every light, including those skipped because their color mode is null.
     */
    public final void applyScaledBrightness(final List destinationLightList, final int scaledBrightness, final boolean changeOnSetting,
            final boolean sticky) {

        final int averageBrightness = getAverageBrightness();
        int i = 0;
        for (final Light light : (List<Light>) destinationLightList) {

            final LightState lightState = light.getLightState();

            final Integer colorMode = light.getColorMode();
            if (colorMode != null) {
                final int originalBrightness = brightnesses[i];

                final int changeInBrightness = scaledBrightness - averageBrightness;
                final float scalingRatio;

                int brightness = originalBrightness;

                if (changeInBrightness != 0) {
                    final boolean brighter = changeInBrightness > 0;
                    if (brighter) {
                        // Example with recorded 100, 200 and 0 (average 150) and target 200: the
                        // change is +50, the 100 light gets ratio 154/104 and becomes 174, the 200
                        // light becomes 225 and the 0 light 122. With target 100 they become 67,
                        // 134 and 0.
                        scalingRatio = (float) (254 - originalBrightness)
                                / (254 - averageBrightness);
                    }
                    else {
                        scalingRatio = (float) originalBrightness / averageBrightness;
                    }

                    brightness += (int) (changeInBrightness * scalingRatio);
                }

                lightState.setBrightness(brightness);
                lightState.setSticky(sticky);

                if (changeOnSetting) {
                    // With changeOnSetting the on flag follows the new brightness, so a light
                    // scaled to 0 or below is switched off.
                    lightState.setOn(lightState.getBrightness() > 0);
                }
            }
            i++;
        }
    }

    public final int getAverageBrightness() {
        int brightnessTotal = 0;

        int offLights = 0;
        for (final int brightness : brightnesses) {
            brightnessTotal += brightness;
            if (brightness == 0) {
                offLights++;
            }
        }
        final int lightsOn = brightnesses.length - offLights;
        // Only non-zero entries count, using integer division: 100, 201 and 0 give 301 / 2 = 150.
        // All-zero or empty input gives 0.
        return lightsOn == 0 ? 0 : brightnessTotal / lightsOn;
    }

}
