/*
 * Wraps a dashboard listener for a DashboardView, forwarding to the delegate first and then having
 * the view relay out after a drag ends.
 */
package com.philips.lighting.hue.views.dashboard;

final class DashboardDelegateListener extends DelegatingDashboardListener {
    final DashboardView dashboard;

    private DashboardDelegateListener(DashboardView dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public final void onDragEnded() {
        this.delegate.onDragEnded();
        this.dashboard.postLayout();
    }

    @Override
    public final void onPageIndexChanged(int maxSlots) {
        this.delegate.onPageIndexChanged(maxSlots);
        // The title is always refreshed for page 0, whatever slot count is passed in.
        this.dashboard.notifyPageTitle(0);
    }

    DashboardDelegateListener(DashboardView dashboard, byte paramByte) {
        this(dashboard);
    }
}
