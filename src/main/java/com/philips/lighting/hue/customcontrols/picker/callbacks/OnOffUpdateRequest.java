/*
 * Adds the on flag that BrightnessStateUpdater turns into brightness 254 or 0.
 */
package com.philips.lighting.hue.customcontrols.picker.callbacks;

public final class OnOffUpdateRequest extends LightUpdateRequest {
    public boolean on;
}
