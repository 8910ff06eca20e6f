/*
 * Applies an edit-mode switch for DashboardPresenter. PageSelectionHandler receives a
 * ToggleCallback for the view, the context menu is refreshed if present, and the presenter's
 * pendingRunnable is reset so a later click does not apply the same switch again.
 */
package com.philips.lighting.hue.views.dashboard;

import com.philips.lighting.hue.actions.PageSelectionHandler;
import com.philips.lighting.hue.common.callbacks.empty.EmptyDefaults;

final class ToggleDashboardTask implements Runnable {

    final DashboardPresenter owner;

    /**
     * Holds the editable argument given to setEditable; ToggleCallback passes its negation to
     * refresh.
     */
    final boolean showDashboard;

    ToggleDashboardTask(final DashboardPresenter dashboardPresenter, final boolean editable) {
        this.owner = dashboardPresenter;
        this.showDashboard = editable;
    }

    @Override
    public void run() {
        new PageSelectionHandler(new ToggleCallback(this)).handle(owner.dashboardView);
        if (owner.contextMenu != null) {
            owner.contextMenu.refreshMenu();
        }
        owner.pendingRunnable = EmptyDefaults.emptyRunnable;
    }

}
