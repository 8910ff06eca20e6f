package com.philips.lighting.hue.callbacks2;

/**
 * Adds a completion signal to the pending, error and success callbacks.
 */
public interface CompletionCallback extends DataCallback
{
    // Received after completion of the call
    void onCompleted();
}
