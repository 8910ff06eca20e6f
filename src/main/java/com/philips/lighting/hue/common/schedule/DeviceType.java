/*
 * Device categories; DeviceTable stores their ordinals, so constant order matters.
 */
package com.philips.lighting.hue.common.schedule;

public enum DeviceType
{
    NONE,
    LIGHT,
    SENSOR,
    SWITCH,
    MULTILIGHT_LUMINAIRE,
    MULTILIGHT_SOURCE;
}
