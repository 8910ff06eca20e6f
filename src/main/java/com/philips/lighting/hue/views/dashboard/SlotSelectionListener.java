/*
 * Keeps the pager and the dashboard page indicator in step when a position changes. Nothing
 * happens until the pager and its adapter exist.
 */
package com.philips.lighting.hue.views.dashboard;

import com.philips.lighting.hue.listeners.PositionListener;

final class SlotSelectionListener implements PositionListener {
    final DashboardView dashboard;

    private SlotSelectionListener(DashboardView dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public final void onPositionChanged(int which, int last) {
        if ((this.dashboard.pager != null) && (this.dashboard.pager.getAdapter() != null)) {
            // last is 1-based, so it is shifted down to a pager item.
            int newPos = last - 1;
            // Jumps only when the target differs from the current item and lies within 0 to
            // count-1. With last=3 and 5 pages, the pager moves to item 2 and the indicator shows
            // 3; otherwise the indicator shows which.
            if ((this.dashboard.pager.getCurrentItem() != newPos) && (newPos >= 0) && (newPos < this.dashboard.pager.getAdapter().getCount())) {
                this.dashboard.pager.setCurrentItem(newPos);
                this.dashboard.pageIndicator.setCurrentPage(last);
            } else {
                this.dashboard.pageIndicator.setCurrentPage(which);
            }
        }
    }

    SlotSelectionListener(DashboardView dashboardview, byte paramByte) {
        this(dashboardview);
    }
}
