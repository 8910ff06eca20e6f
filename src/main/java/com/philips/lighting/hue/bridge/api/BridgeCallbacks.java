/*
 * Declares the callbacks a listener implements to hear about connection changes, resource lists
 * and single resource changes, messages, errors with a code and details, and timeouts; listeners
 * are added and removed through ListenerRegistry.
 */
package com.philips.lighting.hue.bridge.api;

import com.philips.lighting.model.BridgeConnection;

import java.util.ArrayList;
import java.util.List;

public interface BridgeCallbacks
    {

    public abstract void onConnected();

    public abstract void onDisconnected();

    public abstract void onResources( ArrayList resources );

    public abstract void onResourceChanged( BridgeConnection resource );

    public abstract void onMessage( String message );

    public abstract void onError( int errorCode, String details );

    public abstract void onTimeout();

    public abstract void onResourcesUpdated( List resources, BridgeConnection categorie );

    }
