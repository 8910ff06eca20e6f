/*
 * Click wrapper installed by DashboardPresenter. It forwards the click to its delegate, clears any
 * animation on the tile, and then runs the presenter's pendingRunnable, which applies an edit-mode
 * switch held back during a drag.
 */
package com.philips.lighting.hue.views.dashboard;

import android.view.View;

final class DismissAnimationListener extends DelegatingDashboardListener {

    final DashboardPresenter owner;

    DismissAnimationListener(final DashboardPresenter dashboardPresenter) {
        this.owner = dashboardPresenter;
    }

    @Override
    public void onItemClicked(final View v) {
        delegate.onItemClicked(v);
        v.clearAnimation();
        owner.pendingRunnable.run();
    }
}
