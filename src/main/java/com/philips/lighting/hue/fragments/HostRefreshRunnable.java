/*
 * Runnable that makes the owning dashboard rebuild its adapter through setupAdapter.
 */
package com.philips.lighting.hue.fragments;

final class HostRefreshRunnable implements Runnable {

    final DashboardFragment owner;

    HostRefreshRunnable(DashboardFragment dashboard) {

        this.owner = dashboard;
    }

    @Override
    public final void run() {

        this.owner.setupAdapter();
    }
}
