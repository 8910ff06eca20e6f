/*
 * A runnable that first drops every pending callback and message on the owner's main handler,
 * since a null token matches all of them. It then starts a bridge search with the three flags
 * captured at construction.
 */
package com.philips.lighting.hue.common.bridge;

import com.philips.lighting.hue.common.bridge.listeners2.ListUpdateListener;

final class ConnectionUpdateTask implements Runnable
{
    final BridgeManager owner;
    final ListUpdateListener connection;
    final boolean silent;
    final boolean resetPending;
    final boolean forceRefresh;


    ConnectionUpdateTask(BridgeManager owner, ListUpdateListener connection, boolean silent, boolean resetPending, boolean forceRefresh)
    {
        this.owner = owner;
        this.connection = connection;
        this.silent = silent;
        this.resetPending = resetPending;
        this.forceRefresh = forceRefresh;
    }


    @Override
    public final void run()
    {
        owner.mainHandler.removeCallbacksAndMessages(null);
        owner.startBridgeSearch(connection, silent, resetPending, forceRefresh);
    }

}
