package com.philips.lighting.hue.views.dashboard;

/**
 * An item that exposes an internal id and a display name.
 */
public interface NamedItem {

    /**
     * Gets the internal ID of the item
     *
     * @return The internal id
     */
    public Integer getId();

    /**
     * Gets the name of the item
     *
     * @return The name of the item
     */
    public String getName();
}
