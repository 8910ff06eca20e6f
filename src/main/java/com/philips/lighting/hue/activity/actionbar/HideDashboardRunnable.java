/*
 * Calls refreshAll on the owner's dashboard host; the edit menu item runs it only with a local
 * connection.
 */
package com.philips.lighting.hue.activity.actionbar;

final class HideDashboardRunnable implements Runnable {

    final DashboardMenuHandler owner;

    HideDashboardRunnable(DashboardMenuHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.dashboardAdapter.refreshAll();
    }

}
