package com.philips.lighting.hue.listeners.reset;

/**
 * Reset defines a contract for signalling an object that it should reset.
 * 
 */
public interface Resettable
{
    /**
     * Takes no arguments; the implementing object decides what its reset state is.
     */
    void reset();
}
