package com.philips.lighting.hue.listeners;

/**
 * Simple interface that specifies a contractual method to signal the start of an event.
 * 
 */
public interface Action
{
    /**
     * Takes no arguments and returns nothing, so any state must live in the implementing object.
     */
    void execute();
}
