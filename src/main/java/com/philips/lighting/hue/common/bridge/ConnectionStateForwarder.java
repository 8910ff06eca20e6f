/*
 * Adapts ConnectionListener to a LightCacheManager: each connection change goes unchanged to
 * notifyConnectionTypeListeners on the manager given at construction.
 */
package com.philips.lighting.hue.common.bridge;

import com.philips.lighting.hue.common.bridge.listeners2.ConnectionListener;
import com.philips.lighting.hue.common.bridge.listeners2.ConnectionState;

final class ConnectionStateForwarder implements ConnectionListener
{
    ConnectionStateForwarder( LightCacheManager manager )
    {
        this.manager = manager;
    }

    final LightCacheManager manager;
    
    @Override
    public final void onConnectionChanged( ConnectionState newState )
    {
        this.manager.notifyConnectionTypeListeners( newState );
    }
}
