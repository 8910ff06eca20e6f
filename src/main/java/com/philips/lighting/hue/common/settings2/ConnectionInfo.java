package com.philips.lighting.hue.common.settings2;

import com.philips.lighting.hue.common.bridge.listeners2.ConnectionState;

/**
 * Holder for the last known bridge connection
 */
public final class ConnectionInfo {
    public final String name;
    public final ConnectionState type;
    
    private final String detail; // Local bridge IP, empty if the connection is not local
    
    /**
     * Instantiates a new connection info holder.
     * 
     * @param name
     * @param type
     * @param detail
     */
    public ConnectionInfo(String name, ConnectionState type, String detail) {
        this.name = name;
        this.type = type;
        this.detail = detail;
    }
}
