/*
 * GridDragListener keeps one of these per active drag and mutates it on every move.
 */
package com.philips.lighting.hue.views.dashboard.grid;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * Represents the state of the current drag operation.
 */
public final class DragState
{
    /**
     * Page and index the view was lifted from; finishDrag hands the view back to the table with
     * these.
     */
    public int page;
    public int position;

    public View view;
    public RelativeLayout.LayoutParams params;
    /**
     * Measured size at pickup, used to centre the dragged view under the finger.
     */
    public int width;
    public int height;

    DragState(final View view, final int page, final int position, final RelativeLayout.LayoutParams params, final int width, final int height) {
        this.page = page;
        this.position = position;
        this.view = view;
        this.params = params;
        this.width = width;
        this.height = height;
    }
}
