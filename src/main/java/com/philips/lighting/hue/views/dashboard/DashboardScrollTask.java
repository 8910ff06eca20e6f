/*
 * Runnable that refreshes the DashboardView's page title for whichever item is current when it
 * runs.
 */
package com.philips.lighting.hue.views.dashboard;

final class DashboardScrollTask implements Runnable {
    final DashboardView dashboard;

    DashboardScrollTask(DashboardView dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public final void run() {
        this.dashboard.notifyPageTitle(this.dashboard.getCurrentItem());
    }
}
