/*
 * Base DashboardListener that forwards each callback unchanged to a replaceable delegate.
 * Subclasses override the non-final callbacks to call the delegate first and then add their own
 * effects; the final callbacks can only be forwarded.
 */
package com.philips.lighting.hue.views.dashboard;

import android.view.View;

public class DelegatingDashboardListener implements DashboardListener {
    /**
     * Starts as NO_OP and goes back to NO_OP in onDetached; DashboardPager and subclasses assign
     * it directly.
     */
    protected DashboardListener delegate;

    public DelegatingDashboardListener() {
        this.delegate = DashboardListener.NO_OP;
    }

    @Override
    public void onDragStarted() {
        this.delegate.onDragStarted();
    }

    @Override
    public void onDragEnded() {
        this.delegate.onDragEnded();
    }

    @Override
    public final void onScrollStopped() {
        this.delegate.onScrollStopped();
    }

    @Override
    public final void onPageChanged(int from) {
        this.delegate.onPageChanged(from);
    }

    @Override
    public final void onPageRefreshRequested() {
        this.delegate.onPageRefreshRequested();
    }

    @Override
    public void onItemsSwapped(View child, View target, int page, int firstSlot, int secondSlot) {
        this.delegate.onItemsSwapped(child, target, page, firstSlot, secondSlot);
    }

    @Override
    public void onItemMoved(View child, int slot, int x, int y, int page) {
        this.delegate.onItemMoved(child, slot, x, y, page);
    }

    @Override
    public final void onItemReleased(android.view.View child, int x, int y, boolean movedToRemote, boolean followOthers) {
        this.delegate.onItemReleased(child, x, y, movedToRemote, followOthers);
    }

    @Override
    public final void onScrollingEnabled() {
        this.delegate.onScrollingEnabled();
    }

    @Override
    public void onPageIndexChanged(int page) {
        this.delegate.onPageIndexChanged(page);
    }

    @Override
    public final void onPageFocus() {
        this.delegate.onPageFocus();
    }

    @Override
    public final void onPageBlur() {
        this.delegate.onPageBlur();
    }

    /**
     * After detach is forwarded, the delegate is reset to NO_OP, so later callbacks reach nothing
     * and the former listener is no longer referenced.
     */
    @Override
    public void onDetached() {
        this.delegate.onDetached();
        this.delegate = NO_OP;
    }

    @Override
    public void onItemClicked(View child) {
        this.delegate.onItemClicked(child);
    }
}
