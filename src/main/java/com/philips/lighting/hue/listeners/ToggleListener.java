/*
 * Receives on/off toggles plus activate and deactivate events; EMPTY ignores all three.
 */
package com.philips.lighting.hue.listeners;

public interface ToggleListener
{
    public static final ToggleListener EMPTY = new EmptyToggleListener();

    void onToggle(boolean pOn);

    void onActivate();

    void onDeactivate();
}
