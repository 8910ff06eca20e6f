package com.philips.lighting.hue.views.devices;

/**
 * Told when the rules of a deleted sensor have been removed.
 */
public interface DeletionCallback
{
    void onComplete();
}
