package com.philips.lighting.hue.common.bridge.listeners2;

import java.util.List;

/**
 * A listener interface that should be implemented by anyone who wishes to listen to a list of objects.
 */
public interface IndexedListListener
{
    /**
     * No-op implementation for an {@link IndexedListListener}.
     */
    IndexedListListener NO_OP = new NoOpIndexedListListener();

    /**
     * Called when the entire list of objects has been updated.
     * @param list
     *            the list of objects that were updated.
     */
    void onList(final List list);

    /**
     * Called when the list has been updated at a specific position.
     * @param light
     *            the updated list.
     * @param position
     *            the position in the list that was updated.
     */
    void onListAt(final List light, final int position);
}
