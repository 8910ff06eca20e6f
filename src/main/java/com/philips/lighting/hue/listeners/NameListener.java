package com.philips.lighting.hue.listeners;

/**
 * Listener which defines a contract for objects to respond to name update events.
 * 
 */
public interface NameListener
{
    /**
     * EMPTY ignores every name change; use it instead of null.
     */
    public static final NameListener EMPTY = new EmptyNameListener();

    void onName(String pName);
}
