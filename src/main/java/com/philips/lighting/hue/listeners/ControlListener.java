package com.philips.lighting.hue.listeners;

/**
 * There is no shared empty instance here, so every implementation must provide all eight methods.
 */
public interface ControlListener
{
    /**
     * Signals the listener has started interacting with the control.
     */
    void onInteractionStarted();

    /**
     * Signals the listener has changed something during the interaction with the control.
     */
    void onInteractionChanged();

    /**
     * Signals the listener has finished interacting with the control.
     */
    void onInteractionFinished();

    /**
     * Signals that listener has been selected / clicked.
     */
    void onClicked();

    void onCancelled();

    /**
     * Signals the control is selected and displayed in a given color from a visual point of view.
     */
    void onHighlighted();

    void onSelectedStateChanged(boolean pSelectedState);

    /**
     * Same signature as ToggleListener.onToggled, so one class can implement both with a single
     * method.
     */
    void onToggled(boolean pOn);
}
