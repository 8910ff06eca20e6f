package com.philips.lighting.hue.listeners;

/**
 * The choices of a switch event editor: pick the scene, pick the lights, the fade, the repeat
 * days, and the on/off switch. EMPTY is one shared instance that callers can hold instead of null.
 */
public interface StateListener
{
    public static final StateListener EMPTY = new EmptyStateListener();

    /** Pick the scene. */
    void onStart();

    /** Pick the lights. */
    void onStop();

    /** Pick the fade duration. */
    void onReset();

    /** Pick the repeat days. */
    void onDismiss();

    /**
     * Signals the control is updated to the given on/off state.
     */
    void onEnabledChanged(boolean pIsOn);
}
