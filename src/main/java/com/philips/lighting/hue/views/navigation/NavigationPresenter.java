/*
 * Wraps a dashboard listener and forwards every dashboard event to it unchanged. Drag start, item
 * release and drag end also report to the navigation controller when one is set: a start as a
 * content touch-down, the other two as a touch-up. That report always comes before the delegate
 * hears the event. Without a controller the events still reach the delegate.
 */
package com.philips.lighting.hue.views.navigation;

import android.view.View;

import com.philips.lighting.hue.views.dashboard.DashboardListener;

/**
 * Passes the dashboard's events on to its handler and keeps the navigation drawer still while a
 * scene tile is dragged.
 */
public final class NavigationPresenter implements DashboardListener
{
    /**
     * Must not be null; every event calls it with no check.
     */
    private final DashboardListener delegate;
    /**
     * Optional and set after construction; until then the touch reports are skipped.
     */
    private NavigationController navigationController;

    public NavigationPresenter(final DashboardListener delegate)
    {
        this.delegate = delegate;
    }

    public final void setNavigationController(final NavigationController navigationController)
    {
        this.navigationController = navigationController;
    }

    /**
     * true reports a touch-down and false a touch-up; with no controller it does nothing.
     */
    private void lockNavigation(final boolean dragging)
    {
        if (navigationController != null)
        {
            if (dragging)
            {
                navigationController.onContentTouchDown();
            }
            else
            {
                navigationController.onContentTouchUp();
            }
        }
    }

    @Override
    public void onDragStarted()
    {
        lockNavigation(true);
        delegate.onDragStarted();
    }

    @Override
    public void onPageChanged(final int idx)
    {
        delegate.onPageChanged(idx);
    }

    @Override
    public void onItemClicked(final View itemView)
    {
        delegate.onItemClicked(itemView);
    }

    @Override
    public void onItemMoved(final View itemView, final int prevGroup, final int prevLoc, final int newGroup, final int newPos)
    {
        delegate.onItemMoved(itemView, prevGroup, prevLoc, newGroup, newPos);
    }

    @Override
    public void onItemReleased(final View itemView, final int pageIndex, final int location, final boolean isDrag, final boolean isCancel)
    {
        // Both a release and a drag end report a touch-up, so a drag that ends either way releases
        // the controller; a drag that sees both reports it twice.
        lockNavigation(false);
        delegate.onItemReleased(itemView, pageIndex, location, isDrag, isCancel);
    }

    @Override
    public void onItemsSwapped(final View viewA, final View viewB, final int page, final int positionA, final int positionB)
    {
        delegate.onItemsSwapped(viewA, viewB, page, positionA, positionB);
    }

    @Override
    public void onDragEnded()
    {
        lockNavigation(false);
        delegate.onDragEnded();
    }

    @Override
    public void onPageIndexChanged(final int position)
    {
        delegate.onPageIndexChanged(position);
    }

    @Override
    public void onScrollStopped()
    {
        delegate.onScrollStopped();
    }

    @Override
    public void onPageRefreshRequested()
    {
        delegate.onPageRefreshRequested();
    }

    @Override
    public void onScrollingEnabled()
    {
        delegate.onScrollingEnabled();
    }

    @Override
    public void onPageFocus()
    {
        delegate.onPageFocus();
    }

    @Override
    public void onPageBlur()
    {
        delegate.onPageBlur();
    }

    @Override
    public void onDetached()
    {
        delegate.onDetached();
    }
}
