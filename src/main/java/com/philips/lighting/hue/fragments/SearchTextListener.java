/*
 * Title listener that copies dashboard title changes into the action-bar title, but only while the
 * owning dashboard is the host activity's current fragment, so that a dashboard not on screen
 * leaves the other screen's title alone.
 */
package com.philips.lighting.hue.fragments;

import com.philips.lighting.hue.views.dashboard.TitleListener;

final class SearchTextListener implements TitleListener {

    final DashboardFragment owner;

    SearchTextListener(DashboardFragment dashboard) {

        this.owner = dashboard;
    }

    @Override
    public final void onTitleChanged(String title) {

        if (this.owner.hostActivity.getCurrentFragment() == this.owner) {

            this.owner.getPresenterFor(this.owner.hostActivity).setTitle(title);
        }
    }
}
