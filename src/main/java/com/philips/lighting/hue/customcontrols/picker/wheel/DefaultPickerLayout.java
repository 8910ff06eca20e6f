package com.philips.lighting.hue.customcontrols.picker.wheel;

/**
 * Implementation for default (fake) picker
 *
 */
final class DefaultPickerLayout extends PickerLayout
{
    /**
     * Uses the marker constructor to reach PickerLayout's context-free constructor.
     */
    DefaultPickerLayout()
    {
        super((byte)0);
    }
}
