/*
 * Tone modes read by acceptsTone: DARK accepts, LIGHT rejects unless black, BOTH judges
 * brightness.
 */
package com.philips.lighting.hue.customcontrols.picker.tone;

public enum ColorTone {
    COLOR_TONE_DARK,
    COLOR_TONE_LIGHT,
    COLOR_TONE_BOTH
}
