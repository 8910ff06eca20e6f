package com.philips.lighting.hue.listeners;

/**
 * Keeps the interaction flow separate from the edit flow. EMPTY is a shared default for callers
 * with no handler.
 */
public interface TextListener
{
    public static final TextListener EMPTY = new EmptyTextListener();

    /**
     * Signals the start of an interaction flow between the listener and the TextView.
     */
    void onInteractionStarted();

    void onTextChanged(String value);

    /**
     * Signals the end of an interaction flow between the listener and the TextView.
     */
    void onInteractionFinished();

    void onEditStarted();

    void onEditCancelled();

    void onEditDone();

    void onCleared();
}
