/*
 * Receives bridge events for a LightCacheManager and passes them on. A state change first runs and
 * clears the manager's pending runnable, then reaches processBridgeUpdate. A removal
 * resynchronises lights and groups, connection-lost and update events hand their state to the
 * BridgeEventCache singleton, and added bridges are ignored.
 */
package com.philips.lighting.hue.common.bridge;

import com.philips.lighting.hue.common.bridge.listeners2.BridgeListener;
import com.philips.lighting.hue.common.bridge.listeners2.ConnectionState;
import com.philips.lighting.hue.common.callbacks.empty.EmptyDefaults;
import com.philips.lighting.hue.common.bridge.cache.BridgeEventCache;
import com.philips.lighting.hue.common.pojos.Bridge;
import com.philips.lighting.hue.common.utilities.ViewUtils;

final class CacheUpdateListener implements BridgeListener
{
    final LightCacheManager manager;

    CacheUpdateListener( LightCacheManager manager )
    {
        this.manager = manager;
    }

    @Override
    public final void onBridgeStateChanged( Bridge bridge, ConnectionState newState )
    {
        ViewUtils.noOpD();
        // The pending runnable is run and then replaced by the empty runnable, so a queued action
        // runs once, on the next state change, before processBridgeUpdate sees the new state.
        this.manager.pendingRunnable.run();
        this.manager.pendingRunnable = EmptyDefaults.emptyRunnable;
        this.manager.processBridgeUpdate( bridge, newState );
    }

    @Override
    public final void onBridgeAdded( Bridge bridge )
    {
        ViewUtils.noOpD();
    }

    @Override
    public final void onBridgeRemoved( Bridge bridge )
    {
        ViewUtils.noOpD();
        this.manager.syncLightsAndGroups();
    }

    @Override
    public final void onBridgeConnectionLost( Bridge bridge, ConnectionState state )
    {
        ViewUtils.noOpD();
        BridgeEventCache.getInstance().onConnected( state );
    }

    @Override
    public final void onBridgeUpdated( Bridge bridge, ConnectionState state )
    {   
        ViewUtils.noOpD();
        BridgeEventCache.getInstance().onDisconnected( state );
    }

}
