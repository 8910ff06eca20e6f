package com.philips.lighting.hue.views.navigation;

/**
 * Told when the user goes back out of a navigation step.
 */
public interface OnBackListener
{
    void onBack();
}
