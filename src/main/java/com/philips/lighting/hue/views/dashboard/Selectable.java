package com.philips.lighting.hue.views.dashboard;

/**
 * An action queued against a page index.
 */
public interface Selectable {

    /**
     * The page index this item is bound to.
     * 
     * @return the index.
     */
    int getIndex();

    /**
     * Executes the logic in the action that this item represents.
     */
    void execute();

}
