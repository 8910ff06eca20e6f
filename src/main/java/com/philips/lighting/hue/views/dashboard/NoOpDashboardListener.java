/*
 * Gives every DashboardListener method an empty body, so this can be set wherever a dashboard
 * listener is required and no event should have any effect.
 */
package com.philips.lighting.hue.views.dashboard;

import android.view.View;

/**
 * DashboardListener that ignores every event.
 */
final class NoOpDashboardListener implements DashboardListener
{
    /**
     * Drag start and end are both ignored, so nothing is remembered between them.
     */
    @Override
    public void onDragStarted()
    {
    }

    @Override
    public void onPageChanged(final int idx)
    {
    }

    @Override
    public void onItemClicked(final View itemView)
    {
    }

    /**
     * Moves and swaps report only the positions involved; nothing here reads them.
     */
    @Override
    public void onItemMoved(final View itemView, final int prevGroup, final int prevLoc, final int newGroup, final int newPos)
    {
    }

    @Override
    public void onItemReleased(final View itemView, final int pageIndex, final int location, final boolean isDrag, final boolean isCancel)
    {
    }

    @Override
    public void onItemsSwapped(final View viewA, final View viewB, final int page, final int positionA, final int positionB)
    {
    }

    @Override
    public void onDragEnded()
    {
    }

    @Override
    public void onPageIndexChanged(final int position)
    {
    }

    @Override
    public void onScrollStopped()
    {
    }

    /**
     * Refresh, focus and detach events get no response either, so the page keeps its state.
     */
    @Override
    public void onPageRefreshRequested()
    {
    }

    @Override
    public void onScrollingEnabled()
    {
    }

    @Override
    public void onPageFocus()
    {
    }

    @Override
    public void onPageBlur()
    {
    }

    @Override
    public void onDetached()
    {
    }
}
