package com.philips.lighting.hue.listeners;

import com.philips.lighting.hue.common.pojos.RecipeMood;

/**
 * Interface which defines a contract for managing the selection of one or more elements in a view.
 * 
 */
public interface ItemSelectListener
{
    /**
     * EMPTY ignores every callback and can stand in for null. Mood selection is reported by
     * object, not by index.
     */
    public static final ItemSelectListener EMPTY = new EmptyItemSelectListener();

    /**
     * Signals the item at the given index has been selected.
     * 
     * @param pIndex The index of the item to be selected.
     */
    void onSelect(int pIndex);

    /**
     * Signals the item at the given index has been deselected.
     * 
     * @param pIndex The index of the item to be deselected.
     */
    void onDeselect(int pIndex);

    /**
     * Signals the item of the given {@link RecipeMood} parameter has been selected.
     * 
     * @param pMood The object representing the mood that has been selected.
     */
    void onLightRecipeTypeChange(RecipeMood pMood);
}
