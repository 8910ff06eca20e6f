/*
 * Runnable posted when the adapter is installed; unless the pager was released meanwhile, it makes
 * the adapter re-query its pages.
 */
package com.philips.lighting.hue.views.dashboard;

final class PagerRefreshTask implements Runnable {
    final DashboardPager pager;

    PagerRefreshTask(DashboardPager pager) {
        this.pager = pager;
    }

    @Override
    public final void run() {
        if (!this.pager.detached) {
            this.pager.pagerAdapter.notifyDataSetChanged();
        }
    }
}
