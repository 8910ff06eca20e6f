/*
 * Condition polled by the controller's retrying search; it is true when the light cache holds a
 * local or a portal connection.
 */
package com.philips.lighting.hue.bridgesearch;

import com.philips.lighting.hue.common.bridge.LightCacheManager;

import java.util.concurrent.Callable;

final class GatewayStateCallable implements Callable< Boolean >
{
    final LightCacheManager gateway;
    
    @SuppressWarnings( "synthetic-access" )
    final BridgeSearchController outer;

    GatewayStateCallable( BridgeSearchController outer, LightCacheManager gateway2 )
    {
        this.outer = outer;
        this.gateway = gateway2;
    }

    @Override
    public final Boolean call()
    {
        // Either kind of connection counts as a found bridge.
        return ( gateway.isLocalConnected() ) || ( gateway.isPortalConnected() );
    }
}
