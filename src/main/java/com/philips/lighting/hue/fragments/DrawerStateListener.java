/*
 * Drawer listener for the dashboard that dismisses the dashboard dialog as soon as the drawer
 * starts settling. Both callbacks act only while the owner has both a dashboard state and a
 * dashboard view, so early or late drawer events are ignored.
 */
package com.philips.lighting.hue.fragments;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

final class DrawerStateListener extends DrawerLayout.SimpleDrawerListener {

    final DashboardFragment owner;

    DrawerStateListener(DashboardFragment dashboard) {

        this.owner = dashboard;
    }

    @Override
    public final void onDrawerStateChanged(int newState) {

        // The drawer settles once the user lets go and it animates toward open or closed, so the
        // dialog is dismissed whichever way the drawer ends up.
        if (newState == DrawerLayout.STATE_SETTLING && this.owner.dashboardState != null && this.owner.dashboardView != null) {

            this.owner.dashboardState.dialog.dismiss();
        }
    }

    @Override
    public final void onDrawerOpened(View drawerView) {

        // Editing of the dashboard ends while the drawer is open.
        if (this.owner.dashboardState != null && this.owner.dashboardView != null) {

            this.owner.dashboardState.setEditable(false);
        }
    }
}
