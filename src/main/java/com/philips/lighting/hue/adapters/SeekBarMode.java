/*
 * Two seek bar states: everything enabled, or the seek bar disabled.
 */
package com.philips.lighting.hue.adapters;

public enum SeekBarMode
{
    All_Enabled,
    SeekBarDisabled;
}
