/*
 * Package-private IndexedListListener whose callbacks do nothing; callers reach it as
 * IndexedListListener.NO_OP.
 */
package com.philips.lighting.hue.common.bridge.listeners2;

import java.util.List;

/**
 * No-op implementation for an {@link IndexedListListener}.
 */
final class NoOpIndexedListListener implements IndexedListListener
{
    @Override
    public void onList(final List list)
    {
    }

    /**
     * The position is ignored, so no range is checked.
     */
    @Override
    public void onListAt(final List singleton, final int position)
    {
    }
}
