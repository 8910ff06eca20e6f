/*
 * Declares five color mode constants: COLORMODE_UNKNOWN, COLORMODE_NONE and three active modes.
 */
package com.philips.lighting.hue.common.wrappers.sdk;

public enum ColorMode
{
  COLORMODE_UNKNOWN,  COLORMODE_NONE,  COLORMODE_CT,  COLORMODE_HUE_SATURATION,  COLORMODE_XY;
}
