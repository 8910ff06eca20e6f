/*
 * Wizard screens that DimmerSetupFragment.createPage maps to panels, one per constant.
 */
package com.philips.lighting.hue.fragments.dimmersetup;

public enum DimmerStep
{
    CONNECT_DIMMER_TIPS, CHOICE_OPTIONS, DIMMERS_SEARCH, LIGHTS_SEARCH, LIGHTS_SEARCH_TIP;
}
