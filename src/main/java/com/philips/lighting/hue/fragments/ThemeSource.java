/*
 * Two constants, Philips and Photos, distinguish theme sources.
 */
package com.philips.lighting.hue.fragments;

public enum ThemeSource
{
    Philips, Photos
}
