/*
 * Translates the SDK's list of cache update types into calls on a BridgeListener, mapping the
 * connection to a Bridge separately for each call. Every type is tested on its own, so one list
 * can trigger several listener calls, in the fixed order of the checks below. An empty list
 * triggers none.
 */
package com.philips.lighting.hue.common.wrappers.sdk;

import com.philips.lighting.model.BridgeConnection;
import com.philips.lighting.hue.common.bridge.listeners2.BridgeListener;
import com.philips.lighting.hue.common.bridge.listeners2.ConnectionState;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.sdk.CacheUpdateType;

import java.util.List;

public class CacheUpdateNotifier
{

    private static final String logTag = CacheUpdateNotifier.class
            .getSimpleName();

    /**
     * cacheUpdates must be non-null, while listener is only dereferenced when a matching type is
     * present. Example: a list holding the groups and scenes updates calls onBridgeAdded, then
     * onBridgeUpdated with connectionState.
     */
    public static void notifyCacheUpdated( BridgeConnection bridgeConnection,
            ConnectionState connectionState, List cacheUpdates,
            BridgeListener listener )
    {
        // Lights cache updates are sent to onBridgeRemoved, and groups updates below go to
        // onBridgeAdded.
        if ( cacheUpdates.contains( CacheUpdateType.LIGHTS_CACHE_UPDATED ) )
        {
            ViewUtils.noOpD();
            listener.onBridgeRemoved( BridgeSdkMapper.toBridge( bridgeConnection ) );
        }
        if ( cacheUpdates.contains( CacheUpdateType.GROUPS_CACHE_UPDATED ) )
        {
            ViewUtils.noOpD();
            listener.onBridgeAdded( BridgeSdkMapper.toBridge( bridgeConnection ) );
        }
        if ( cacheUpdates.contains( CacheUpdateType.BRIDGE_CONFIG_CACHE_UPDATED ) )
        {
            ViewUtils.noOpD();
            listener.onBridgeStateChanged( BridgeSdkMapper.toBridge( bridgeConnection ),
                    connectionState );
        }
        if ( cacheUpdates.contains( CacheUpdateType.SCHEDULES_CACHE_UPDATED ) )
        {
            ViewUtils.noOpD();
            listener.onBridgeConnectionLost( BridgeSdkMapper.toBridge( bridgeConnection ),
                    connectionState );
        }
        if ( cacheUpdates.contains( CacheUpdateType.SCENES_CACHE_UPDATED ) )
        {
            ViewUtils.noOpD();
            listener.onBridgeUpdated( BridgeSdkMapper.toBridge( bridgeConnection ),
                    connectionState );
        }
        if ( cacheUpdates.contains( CacheUpdateType.SENSORS_CACHE_UPDATED ) )
        {
            ViewUtils.noOpD();
            BridgeSdkMapper.toBridge( bridgeConnection );
        }
    }

}
