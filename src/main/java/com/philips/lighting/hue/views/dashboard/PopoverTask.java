/*
 * Runnable that placeView posts to the main thread. It shows the presenter's scene dialog anchored
 * at the tapped cell, with the activity window's decor view as the root.
 */
package com.philips.lighting.hue.views.dashboard;

import android.view.View;

final class PopoverTask implements Runnable {
    final DashboardPresenter owner;

    private final View cell;

    PopoverTask(final DashboardPresenter dashboardPresenter, final View cell) {
        this.owner = dashboardPresenter;
        this.cell = cell;
    }

    @Override
    public void run() {
        owner.dialog.showAt(cell, owner.activity.getWindow().getDecorView());
    }
}
