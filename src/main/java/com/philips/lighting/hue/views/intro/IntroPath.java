/*
 * Enumerates the intro paths: HUE, LUX and an UNKNOWN value.
 */
package com.philips.lighting.hue.views.intro;

public enum IntroPath
{
    UNKNOWN,
    HUE,
    LUX;
}
