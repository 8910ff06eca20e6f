/*
 * Holds BridgeCallbacks listeners; getInstance returns the registry that Notifier.getInstance2
 * provides, so callers never construct one themselves.
 */
package com.philips.lighting.hue.bridge.api;

import com.philips.lighting.hue.notify.Notifier;

public abstract class ListenerRegistry
    {

    public abstract void addListener( BridgeCallbacks listener );

    public abstract void removeListener( BridgeCallbacks listener );

    public static ListenerRegistry getInstance()
        {
        return Notifier.getInstance2();
        }

    }
