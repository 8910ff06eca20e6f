package com.philips.lighting.hue.common.bridge.listeners2;

import java.util.List;

/**
 * Listener for objects that require both list and string updates.
 */
public interface StringListListener
{
    /**
     * To be called with a list of strings.
     * @param strings
     *            the list of strings that were gathered.
     */
    void onList(List strings);

    /**
     * To be called with a single string.
     * @param text
     *            the text that was gathered.
     */
    void onString(String text);
}
