package com.philips.lighting.hue.listeners;

/**
 * An implementation of {@link BrightnessChangedListener} that does nothing.
 * 
 */
final class EmptyBrightnessChangedListener implements BrightnessChangedListener
{
    /**
     * All four arguments are ignored, including the finished flag.
     */
    @Override
    public void onBrightnessChanged(BrightnessControl pBrightnessSeekbar, boolean pHasFinished, boolean isActiveView, boolean isIgnoringActive)
    {
    }
}
