package com.philips.lighting.hue.listeners;

/**
 * Lifecycle, interaction and on/off callbacks for a control. EMPTY is one shared instance that
 * callers can hold instead of null.
 */
public interface StateListener
{
    public static final StateListener EMPTY = new EmptyStateListener();

    void onStart();

    void onStop();

    /**
     * Signals that the user is going to interact with the item.
     */
    void onInteractionStarted();

    /**
     * Signals that user has finished interacting with the item.
     */
    void onInteractionFinished();

    // State change methods.

    /**
     * Signals the control is updated to the given on/off state.
     */
    void onStateChanged(boolean pIsOn);
}
