package com.philips.lighting.hue.listeners;

/**
 * Items are identified by a long id, not a position. There is no empty default, so all four
 * methods must be implemented.
 */
public interface IdListener
{
    /**
     * Signals that an item with the given identifier has been removed.
     * 
     * @param pId The identifier of the item to be removed.
     */
    void onRemoved(long pId);

    /**
     * Signals that an item with the given identifier has been selected.
     * 
     * @param pId The identifier of the item to be selected.
     */
    void onSelected(long pId);

    /**
     * Signals that an item with the given identifier has been deselected.
     * 
     * @param pId The identifier of the item to be deselected.
     */
    void onDeselected(long pId);

    /**
     * Signals that an interaction resulted in a retry.
     */
    void onRetry();
}
