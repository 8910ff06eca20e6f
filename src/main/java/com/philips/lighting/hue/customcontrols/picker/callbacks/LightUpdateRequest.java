/*
 * Mutable request carrying an item, a brightness and an enabled flag.
 */
package com.philips.lighting.hue.customcontrols.picker.callbacks;

import com.philips.lighting.hue.common.pojos.HueItem;

public class LightUpdateRequest {
    public HueItem light;
    public Integer brightness;
    public boolean enabled;
}
