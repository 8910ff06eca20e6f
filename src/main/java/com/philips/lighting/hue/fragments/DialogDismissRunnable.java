/*
 * Runnable that dismisses the dialog held in the owning dashboard's state; that state must be
 * non-null when it runs.
 */
package com.philips.lighting.hue.fragments;

final class DialogDismissRunnable implements Runnable {

    final DashboardFragment owner;

    DialogDismissRunnable(DashboardFragment dashboard) {

        this.owner = dashboard;
    }

    @Override
    public final void run() {

        this.owner.dashboardState.dialog.dismiss();
    }
}
