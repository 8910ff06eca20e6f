/*
 * Answers grid occupancy queries from the pager's selected-slot sets, so a cell counts as occupied
 * only while it is selected.
 */
package com.philips.lighting.hue.views.dashboard;

import com.philips.lighting.hue.views.dashboard.grid.CellOccupancy;

final class SlotOccupancyChecker implements CellOccupancy {
    final DashboardPager pager;
    SlotOccupancyChecker(DashboardPager pager) {
        this.pager = pager;
    }

    @Override
    public final boolean isOccupied(int page, int x) {
        return this.pager.isSlotSelected(page, x);
    }
}
