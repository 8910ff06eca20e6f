package com.philips.lighting.hue.common.bridge.listeners2;

/**
 * The various states of a connection.
 */
public enum ConnectionState
{
    /**
     * No connection active.
     */
    DISCONNECTED,
    
    /**
     * A connection to the bridge locally is active.
     */
    LOCAL_CONNECTION,

    /**
     * A remote connection to the bridge is active.
     */
    PORTAL_CONNECTION,
    
    /**
     * Both remote and local connections exist.
     */
    BOTH;

    /**
     * Check for a local connection.
     */
    public final boolean hasLocalConnection()
    {
        // LOCAL_CONNECTION and BOTH both count as having a local connection.
        return equals(ConnectionState.LOCAL_CONNECTION) || equals(ConnectionState.BOTH);
    }

    /**
     * Check for a remote connection.
     */
    public final boolean hasPortalConnection()
    {
        // PORTAL_CONNECTION and BOTH both count as having a remote connection.
        return equals(ConnectionState.PORTAL_CONNECTION) || equals(ConnectionState.BOTH);
    }

    /**
     * Check if we have both connections.
     */
    public final boolean isFullyConnected()
    {
        return equals(ConnectionState.BOTH);
    }

    /**
     * Check if no connection exists.
     */
    public final boolean isDisconnected()
    {
        return equals(ConnectionState.DISCONNECTED);
    }

    /**
     * Check if only a remote connection is active.
     */
    public final boolean isPortalOnly()
    {
        // Unlike hasPortalConnection, this returns false for BOTH.
        return equals(ConnectionState.PORTAL_CONNECTION);
    }

    /**
     * Check if only a local connection is active.
     */
    public final boolean isLocalOnly()
    {
        // Unlike hasLocalConnection, this returns false for BOTH.
        return equals(ConnectionState.LOCAL_CONNECTION);
    }
}
