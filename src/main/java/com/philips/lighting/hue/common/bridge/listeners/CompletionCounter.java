/*
 * Waits for expectedCount callbacks and then reports one combined result. onList counts as a
 * success and onListAt as a failure. Once the two add up to expectedCount, the callback receives
 * onList if nothing failed, otherwise onListAt with index -1, both with an empty list.
 */
package com.philips.lighting.hue.common.bridge.listeners;

import com.philips.lighting.hue.common.bridge.listeners2.IndexedListListener;

import java.util.Collections;
import java.util.List;

/**
 * Handy class to use when you need to know when a group of IndexedListListener object have all
 * completed their operations.
 */
public final class CompletionCounter implements IndexedListListener
{
    private int successCount = 0;
    private int failureCount = 0;
    private final int expectedCount;
    private final IndexedListListener callback;

    public CompletionCounter(final int expectedCount, final IndexedListListener callback)
    {
        this.expectedCount = expectedCount;
        this.callback = callback;
    }

    @Override
    public final void onList(final List list)
    {
        ++successCount;
        notifyIfComplete();
    }

    @Override
    public final void onListAt(final List list, final int index)
    {
        ++failureCount;
        notifyIfComplete();
    }

    private void notifyIfComplete()
    {
        // Exact equality makes the result fire once, and an expectedCount of 0 never fires.
        // Example: expected 3 with two onList calls and one onListAt ends in onListAt(empty list,
        // -1).
        final boolean done = successCount + failureCount == expectedCount;
        if (done)
        {
            if (failureCount == 0)
            {
                callback.onList(Collections.emptyList());
            }
            else
            {
                callback.onListAt(Collections.emptyList(), -1);
            }
        }
    }
}
