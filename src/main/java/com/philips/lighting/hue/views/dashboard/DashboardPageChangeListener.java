/*
 * Keeps a DashboardView's page indicator, page title and page-change handler in step with the
 * ViewPager as the user swipes.
 */
package com.philips.lighting.hue.views.dashboard;

import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;

final class DashboardPageChangeListener implements OnPageChangeListener {
    final DashboardView dashboard;

    DashboardPageChangeListener(DashboardView dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public final void onPageScrolled(int currentPage, float offset, int diff) {
    }

    @Override
    public final void onPageSelected(int position) {
        DashboardView.updatePageIndicator(this.dashboard, position);
        this.dashboard.notifyPageTitle(position);
        // The handler receives the pager's current item read at call time rather than the selected
        // position argument.
        this.dashboard.pageChangeHandler.onPageChanged(this.dashboard.getCurrentItem());
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        // While the pager settles toward a page, indicator and title are synced early to the
        // current item, so they match before the scroll finishes.
        if (state == ViewPager.SCROLL_STATE_SETTLING) {
            DashboardView.updatePageIndicator(this.dashboard, this.dashboard.getCurrentItem());
            this.dashboard.notifyPageTitle(this.dashboard.getCurrentItem());
        }
    }
}
