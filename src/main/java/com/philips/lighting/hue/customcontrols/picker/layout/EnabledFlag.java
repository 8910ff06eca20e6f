/*
 * Immutable holder of a single boolean enabled flag, set at construction.
 */
package com.philips.lighting.hue.customcontrols.picker.layout;

public final class EnabledFlag
{

    public EnabledFlag(boolean enabled)
    {
        this.enabled = enabled;
    }

    final boolean enabled;
}
