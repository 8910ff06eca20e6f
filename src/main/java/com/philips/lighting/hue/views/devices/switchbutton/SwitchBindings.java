/*
 * Holds two device groups and a Resources object together in final fields, the same three values
 * the action builders take in their constructors.
 */
package com.philips.lighting.hue.views.devices.switchbutton;

import android.content.res.Resources;

import com.philips.lighting.hue.views.devices.DeviceGroup;

public final class SwitchBindings {

    public final DeviceGroup primary;

    public final DeviceGroup secondary;

    public final Resources resources;

    public SwitchBindings(DeviceGroup primary, DeviceGroup secondary, Resources resources) {
        this.primary = primary;
        this.secondary = secondary;
        this.resources = resources;
    }

}
