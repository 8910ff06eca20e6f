package com.philips.lighting.hue.listeners;

/**
 * Items are identified by a long id, not a position. There is no empty default, so all four
 * methods must be implemented.
 */
public interface IdListener
{
    /**
     * Signals that the item with the given identifier has been renamed.
     * 
     * @param pId The identifier of the renamed item.
     */
    void onRename(long pId);

    /**
     * Signals that the item with the given identifier is to be deleted.
     * 
     * @param pId The identifier of the item to be deleted.
     */
    void onDelete(long pId);

    /**
     * Signals that the item with the given identifier is to be edited.
     * 
     * @param pId The identifier of the item to be edited.
     */
    void onUpdate(long pId);

    /**
     * Signals that a pending removal is to be carried out now.
     */
    void onClear();
}
