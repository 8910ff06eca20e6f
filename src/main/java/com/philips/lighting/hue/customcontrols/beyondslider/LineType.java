/*
 * Names the slider's two colour lines; also used as the line views' tags.
 */
package com.philips.lighting.hue.customcontrols.beyondslider;

public enum LineType
{
    TOP_LINE,
    BOTTOM_LINE
}
