/*
 * Runnable posted by PageSelectionHandler that returns the dashboard to a screen whose page number
 * may have changed. It looks the stored screen id up again in the screen DAO. It switches pages
 * only when the repository is ready, the screen still exists with a page number, and that number
 * differs from the position recorded before.
 */
package com.philips.lighting.hue.actions;

import com.philips.lighting.hue.common.pojos.EventKey;
import com.philips.lighting.hue.common.services.HueServiceManager;
import com.philips.lighting.hue.views.dashboard.DashboardCallbacks;
import com.philips.lighting.hue.views.dashboard.DashboardView;

final class PageRestorer implements Runnable {

    final DashboardView view;

    final long pageId;

    final int position;

    final PageSelectionHandler handler;

    PageRestorer(PageSelectionHandler pageSelectionHandler, DashboardView dashboardView, long pageId, int position) {
        this.handler = pageSelectionHandler;
        this.view = dashboardView;
        this.pageId = pageId;
        this.position = position;
    }

    @Override
    public final void run() {
        DashboardCallbacks dashboardCallbacks = this.view;
        long id = this.pageId;
        int position = this.position;
        // -1 means no screen was found for the original page, so there is nothing to restore.
        if (id != -1) {
            HueServiceManager.getInstance();
            if (HueServiceManager.getDataRepository().isReady()) {
                HueServiceManager.getInstance();
                EventKey key = HueServiceManager.getDataRepository().getScreenDao().findById(id);
                if (!(key == null || key.pageNumber == null || position == key.pageNumber.intValue())) {
                    dashboardCallbacks.setCurrentPage(key.pageNumber);
                }
            }
        }
    }
}
