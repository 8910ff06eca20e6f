package com.philips.lighting.hue.listeners;

/**
 * The events of the bridge settings screen: a submitted name and the picked options. EMPTY is a
 * shared default for callers with no handler.
 */
public interface TextListener
{
    public static final TextListener EMPTY = new EmptyTextListener();

    /**
     * A new text (the bridge name) was entered.
     */
    void onSubmit(String value);

    void onCancel();

    void onOpen();

    void onClose();

    void onStart();

    void onStop();

    void onDone();
}
