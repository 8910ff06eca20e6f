/*
 * One-shot background check used when retries are off: it yields true when the light cache has a
 * local connection or a registered portal, and its listener is the controller's
 * SearchResultCallback.
 */
package com.philips.lighting.hue.bridgesearch;

import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.tasks.CallbackTask;

final class SearchTask extends CallbackTask
{

    @SuppressWarnings( "synthetic-access" )
    final BridgeSearchController outer;
    
    final LightCacheManager gateway;

    SearchTask( BridgeSearchController outer, LightCacheManager gateway )
    {
        this.outer = outer;
        this.gateway = gateway;
    }

    @Override
    protected final Object doInBackground( Object[] params )
    {
        return ( gateway.isLocalConnected() ) || ( gateway.isPortalRegistered() );
    }
}
