/*
 * Handles the outcome of the controller's bridge search. Success only forwards to the caller's
 * SearchCallback. On failure the callback is told first, then one recovery is picked: with a
 * stored local bridge IP and Wi-Fi up, it reconnects to that IP when search services are
 * initialized and the connection listener is ready; if no connection was ever recorded, it shows
 * the collected access points or starts listening for bridges; otherwise it shows the bridge-lost
 * popup.
 */
package com.philips.lighting.hue.bridgesearch;

import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.callback.VarargsListener;
import com.philips.lighting.hue.common.pojos.AccessPoint;
import com.philips.lighting.hue.common.utilities.ViewUtils;

import java.util.List;

final class SearchResultCallback implements VarargsListener
{
    final String bridgeId;

    final SearchCallback callback;

    final LightCacheManager gateway;

    final List< AccessPoint > accessPoints;

    @SuppressWarnings( "synthetic-access" )
    final BridgeSearchController outer;

    SearchResultCallback( BridgeSearchController outer, SearchCallback callback,
                                 String bridgeId, LightCacheManager gateway, List< AccessPoint > accessPoints )
    {
        this.outer = outer;
        this.callback = callback;
        this.bridgeId = bridgeId;
        this.gateway = gateway;
        this.accessPoints = accessPoints;
    }

    @Override
    @SuppressWarnings( "synthetic-access" )
    public final void onEvent( Object... arguments )
    {
        ViewUtils.noOpD();

        if ( (Boolean)arguments[0] )
        {
            ViewUtils.noOpD();

            callback.onSuccess();
        }
        else
        {
            callback.onFailure();

            if ( ( outer.isNonEmptyString( bridgeId ) ) && ( ViewUtils.isWifiConnected( outer.activity ) ) )
            {
                // A missing connection listener counts as not ready, so no reconnect is attempted.
                if ( ( outer.isSearchAvailable() )
                        && ( LightCacheManager.getInstance().getConnectionListener() != null
                        ? LightCacheManager.getInstance().getConnectionListener().isReady() : false ) )
                {
                    gateway.connectToIp( bridgeId );
                }
            }
            else if ( outer.isWifiNotConnected() )
            {
                if ( accessPoints.size() > 0 )
                {
                    outer.searchView.showAccessPoints( accessPoints );
                }
                else
                {
                    outer.listenForBridges( true );
                }
            }
            else
            {
                outer.getGatewayInstance().showBridgeLost( outer.bridgeEventListener, false );
            }
        }

        // Clears the controller's retry handle so the next retrying search has nothing left to
        // cancel.
        outer.currentSearchTask = null;
    }
}
