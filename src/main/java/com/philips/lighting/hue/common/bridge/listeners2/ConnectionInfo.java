package com.philips.lighting.hue.common.bridge.listeners2;

/**
 * Interface for entities that hold information about a connection, such as a name and ID.
 */
public interface ConnectionInfo
{
    /**
     * Returns the description or name to label this object.
     * @return the description.
     */
    String getName();

    /**
     * Returns a unique identifier for this object.
     * @return a <code>String</code> containing the identifier.
     */
    String getId();

    /**
     * Retrieves a unique username for this object.
     * @return a <code>String</code> containing the username.
     */
    String getUsername();

    /**
     * Returns the IP address to label this object.
     * @return the IP address.
     */
    String getHost();
}
