/*
 * Pager-side DashboardListener. Each override calls the external delegate first, then acts on the
 * DashboardPager: showing and refreshing pages when a drag starts, hiding them when it ends,
 * relaying swaps and moves to page listeners, and releasing the pager on detach.
 */
package com.philips.lighting.hue.views.dashboard;

import android.view.View;

final class PagerActionListener extends DelegatingDashboardListener {
    final DashboardPager pager;

    private PagerActionListener(DashboardPager pager) {
        this.pager = pager;
    }

    @Override
    public final void onDragStarted() {
        this.delegate.onDragStarted();
        this.pager.resumePages();
        this.pager.refreshDashboard();
    }

    @Override
    public final void onDragEnded() {
        this.delegate.onDragEnded();
        this.pager.pausePages();
    }

    /**
     * The move is broadcast to every page, and the last-page check is posted so it runs after the
     * current event. The page given to PageSelectTask is the fourth argument, which
     * dispatchPageDrag receives as targetX.
     */
    @Override
    public final void onItemMoved(View scrolledView, int scrollDirection, int scrollDistance, int scrolledPage, int originalPage) {
        this.delegate.onItemMoved(scrolledView, scrollDirection, scrollDistance, scrolledPage, originalPage);
        this.pager.dispatchPageDrag(scrolledView, scrollDirection, scrollDistance, scrolledPage, originalPage);
        this.pager.post(new PageSelectTask(this, scrolledPage));
    }

    @Override
    public final void onItemsSwapped(View view, View target, int page, int a, int b) {
        this.delegate.onItemsSwapped(view, target, page, a, b);
        this.pager.moveSlot(page, a, b);
    }

    /**
     * The delegate is told before release clears the page listeners. Unlike the base class, the
     * delegate is not reset to NO_OP here.
     */
    @Override
    public final void onDetached() {
        this.delegate.onDetached();
        this.pager.release();
    }

    PagerActionListener(DashboardPager dashboardpager,byte byte0)
    {
        this(dashboardpager);
    }
}
