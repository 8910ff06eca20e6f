package com.philips.lighting.hue.imaging;

/**
 * Told when a view animation has finished.
 */
public interface AnimationCallback
{
    void onFinished();
}
