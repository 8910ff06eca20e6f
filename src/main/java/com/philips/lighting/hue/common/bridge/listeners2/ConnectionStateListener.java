package com.philips.lighting.hue.common.bridge.listeners2;

/**
 * This interface is notified when connection state changes occur for the bridge.
 */
public interface ConnectionStateListener
{
    /**
     * No-op implementation for the {@link ConnectionStateListener}.
     */
    ConnectionStateListener NO_OP = new NoOpConnectionStateListener();

    /**
     * Notify the interface that the connection state of the bridge changed.
     */
    void onStateChanged(ConnectionState state);
}
