/*
 * Callbacks from a LightTable to its owner. NONE ignores all of them and stands in for null.
 */
package com.philips.lighting.hue.views.dashboard.grid;

import android.view.View;

public interface LightTableListener
{
    public static final LightTableListener NONE = new NoOpLightTableListener();

    public void onViewPicked(final View view);

    /**
     * index is -1 for an EMPTY cell; persist receives LightTable's animate flag.
     */
    public void onViewMoved(final View view, final int index, final boolean editingMode,
            final boolean persist);

    public void onReset();

    public void onDragStarted();

    public void onDragEnded();

    public void onTap();
}
