/*
 * Ignores every LightTableListener callback. It serves as LightTableListener.NONE, which
 * LightTable uses in place of null and after release.
 */
package com.philips.lighting.hue.views.dashboard.grid;

import android.view.View;

final class NoOpLightTableListener implements LightTableListener
{
    @Override
    public final void onViewMoved(final View view, final int index, final boolean editingMode,
            final boolean persist)
    {
        // Do nothing
    }

    @Override
    public final void onReset()
    {
        // Do nothing
    }

    @Override
    public final void onDragStarted()
    {
        // Do nothing
    }

    @Override
    public final void onViewPicked(final View view)
    {
        // Do nothing
    }

    @Override
    public final void onTap()
    {
        // Do nothing
    }

    @Override
    public final void onDragEnded()
    {
        // Do nothing
    }
}
