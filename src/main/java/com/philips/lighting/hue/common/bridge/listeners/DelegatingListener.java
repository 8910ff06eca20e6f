/*
 * Forwards list results to a delegate and turns them into progress events: onList reports the list
 * size through onProgress, and onListAt calls onStarted.
 */
package com.philips.lighting.hue.common.bridge.listeners;

import com.philips.lighting.hue.common.bridge.listeners2.IndexedListListener;
import com.philips.lighting.hue.common.bridge.listeners2.ProgressListener;

import java.util.List;

public final class DelegatingListener implements IndexedListListener
{
    private IndexedListListener delegate;
    private ProgressListener statsListener;

    public DelegatingListener(final ProgressListener listener)
    {
        // delegate is never reassigned, so forwarding goes to the NO_OP listener; a null listener
        // likewise falls back to ProgressListener.NO_OP.
        delegate = IndexedListListener.NO_OP;
        statsListener = ProgressListener.NO_OP;
        if (listener != null)
        {
            statsListener = listener;
        }
    }

    @Override
    public final void onList(final List list)
    {
        delegate.onList(list);
        statsListener.onProgress(list.size());
    }

    @Override
    public final void onListAt(final List list, final int index)
    {
        delegate.onListAt(list, index);
        statsListener.onStarted();
    }
}
