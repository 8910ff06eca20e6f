package com.philips.lighting.hue.views.dragsort;

/**
 * An adapter whose rows can be reordered by dragging.
 */
public interface DragSortListener
{
    int getCount();

    Object getItem(int position);

    long getItemId(int position);

    /**
     * Moves the row at from to the position to.
     */
    void moveItem(int from, int to);
}
