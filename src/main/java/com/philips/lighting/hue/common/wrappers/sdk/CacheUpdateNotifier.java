package com.philips.lighting.hue.common.wrappers.sdk;

import com.philips.lighting.model.c_2;
import com.philips.lighting.hue.common.bridge.listeners2.BridgeListener;
import com.philips.lighting.hue.common.bridge.listeners2.ConnectionState;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.sdk.d_2;

import java.util.List;

public class CacheUpdateNotifier
{

    private static final String logTag = CacheUpdateNotifier.class
            .getSimpleName();

    /**
     * Each flag is checked on its own, so one call can fire several callbacks in a fixed order:
     * lights, groups, configuration, schedules, scenes. cacheUpdates must not be null. Every
     * callback gets a freshly mapped Bridge.
     */
    public static void notifyCacheUpdated( c_2 bridgeConnection,
            ConnectionState connectionState, List cacheUpdates,
            BridgeListener listener )
    {
        if ( cacheUpdates.contains( d_2.a ) )
        {
            String loggingMsg = "LIGHTS_CACHE_UPDATED: "
                    + connectionState;
            ViewUtils.noOpD();
            listener.onBridgeRemoved( BridgeSdkMapper.toBridge( bridgeConnection ) );
        }
        if ( cacheUpdates.contains( d_2.b ) )
        {
            String loggingMsg = "GROUPS_CACHE_UPDATED: "
                    + connectionState;
            ViewUtils.noOpD();
            listener.onBridgeAdded( BridgeSdkMapper.toBridge( bridgeConnection ) );
        }
        if ( cacheUpdates.contains( d_2.c ) )
        {
            String loggingMsg = "BRIDGE_CONFIGURATION_CACHE_UPDATED: "
                    + connectionState;
            ViewUtils.noOpD();
            listener.onBridgeStateChanged( BridgeSdkMapper.toBridge( bridgeConnection ),
                    connectionState );
        }
        if ( cacheUpdates.contains( d_2.d ) )
        {
            String loggingMsg = "SCHEDULES_CACHE_UPDATED: "
                    + connectionState;
            ViewUtils.noOpD();
            listener.onBridgeConnectionLost( BridgeSdkMapper.toBridge( bridgeConnection ),
                    connectionState );
        }
        if ( cacheUpdates.contains( d_2.e ) )
        {
            String loggingMsg = "SCENE_CACHE_UPDATED: " + connectionState;
            ViewUtils.noOpD();
            listener.onBridgeUpdated( BridgeSdkMapper.toBridge( bridgeConnection ),
                    connectionState );
        }
        // The sensor flag maps the bridge but notifies no listener.
        if ( cacheUpdates.contains( d_2.f ) )
        {
            String loggingMsg = "SENSOR_CACHE_UPDATED: "
                    + connectionState;
            ViewUtils.noOpD();
            BridgeSdkMapper.toBridge( bridgeConnection );
        }
    }

}
