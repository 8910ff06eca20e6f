package com.philips.lighting.hue.views.dashboard.grid;

/**
 * Implemented by clients to decide whether a position on a page is occupied.
 * No view is bound to an occupied position.
 */
public interface CellOccupancy
{
    /**
     * Called on every getView cache miss, so the same position may be asked repeatedly.
     */
    public boolean isOccupied(final int pageNumber, final int index);
}
