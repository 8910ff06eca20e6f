package com.philips.lighting.hue.listeners;

/**
 * The control passes itself back, so one listener can serve several controls and tell them apart.
 */
public interface BrightnessChangedListener
{
    /**
     * Implementation of the listener for controls that change and display brightness values.
     * 
     * @param pBrightnessSeekbar A reference to the brightness control.
     * @param pHasFinished Whether or not the user has finished interacting with the control.
     */
    void onBrightnessChanged(BrightnessControl pBrightnessSeekbar, boolean pHasFinished, boolean isActiveView, boolean isIgnoringActive);

    /**
     * EMPTY ignores every brightness change.
     */
    public static final BrightnessChangedListener EMPTY = new EmptyBrightnessChangedListener();
}
