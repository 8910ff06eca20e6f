package com.philips.lighting.hue.views.dashboard.page;

import android.view.View;

import com.philips.lighting.hue.views.dashboard.grid.GridConfig;

/**
 * Callbacks a page receives about changes to its items, its visibility and its grid configuration.
 * Positions are indexes into the page's table.
 */
public interface PageListener
{
    /**
     * Listener that ignores every call. It can stand in wherever a page has nothing to react with.
     */
    static PageListener EMPTY_LISTENER = new NoOpPageListener();
    
    /**
     * Invoked when an item has been added to the table at the given position.
     *
     * @param position
     * the index in the table where the added item is located.
     */
    void onItemInserted(int position);
    
    /**
     * Invoked when the item at the given position has been removed from the table.
     *
     * @param position
     * the index in the table where the removed item was located.
     */
    void onItemRemoved(int position);
    
    /**
     * Invoked when two items have been swapped.
     *
     * @param positionA
     * @param positionB
     */
    void onItemsSwapped(int positionA, int positionB);
    
    /**
     * Invoked when the item at the given position has been taken out of the table.
     *
     * @param position
     * the index in the table where the deleted item was located.
     */
    void onItemDeleted(int position);
    
    /**
     * Invoked when the given {@link View} has been dragged to a new position.
     *
     * @param view
     * the {@link View} representing the item that was dragged.
     * @param fromPage
     * the page where the item was dragged from.
     * @param fromPosition
     * the position from where the item was dragged.
     * @param toPage
     * the page where the item was dragged to.
     * @param toPosition
     * the position to where the item was dragged to.
     */
    void onItemDragged(View view, int fromPage, int fromPosition, int toPage, int toPosition);
    
    /**
     * Invoked when the configuration has changed.
     *
     * @param configuration
     * the new configuration.
     */
    void onConfigurationChanged(GridConfig configuration);
    
    /**
     * Invoked when the page is shown; counterpart of onPageHidden.
     */
    void onPageShown();
    
    /**
     * Invoked when the page is hidden; counterpart of onPageShown.
     */
    void onPageHidden();
    
    /**
     * Invoked when a refresh of all views on the page is requested.
     */
    void onRefresh();
    
}
