package com.philips.lighting.hue.common.bridge.listeners2;

/**
 * Interface to implement in order to get notified when the global connection state changes.
 */
public interface ConnectionListener
{
    /**
     * Fired when the global connection state changes.
     * @param newState
     *            the new state.
     */
    void onConnectionChanged(ConnectionState newState);
}
