/*
 * Transformer that ToggleDashboardTask hands to PageSelectionHandler. It refreshes the dashboard
 * view with the negation of the task's flag and flushes the scene cache, ignoring its input and
 * returning null.
 */
package com.philips.lighting.hue.views.dashboard;

import com.philips.lighting.hue.common.callback.Transformer;

final class ToggleCallback implements Transformer {

    final ToggleDashboardTask task;

    ToggleCallback(final ToggleDashboardTask dashboardTask) {
        this.task = dashboardTask;
    }

    @Override
    public Object transform(final Object input) {
        task.owner.dashboardView.refresh(!task.showDashboard);
        task.owner.sceneDatabase.flush();
        return null;
    }

}
