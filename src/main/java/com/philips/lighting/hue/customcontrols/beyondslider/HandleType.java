/*
 * Names the slider's three handles; also used as the handle views' tags.
 */
package com.philips.lighting.hue.customcontrols.beyondslider;

public enum HandleType
{
    TOP_HANDLE,
    BOTTOM_HANDLE,
    COMMON_HANDLE
}
