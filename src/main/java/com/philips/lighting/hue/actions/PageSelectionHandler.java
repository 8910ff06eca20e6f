/*
 * Records which screen the dashboard currently shows, runs a callback, then posts a PageRestorer
 * that moves back to that screen if its page number changed meanwhile.
 */
package com.philips.lighting.hue.actions;

import com.philips.lighting.hue.common.callback.Transformer;
import com.philips.lighting.hue.common.pojos.EventKey;
import com.philips.lighting.hue.common.services.HueServiceManager;
import com.philips.lighting.hue.views.dashboard.DashboardView;

public final class PageSelectionHandler implements Transformer {

    private final Transformer callback;

    @Override
    public final Object transform(Object obj) {
        return handle((DashboardView) obj);
    }

    public PageSelectionHandler(Transformer transformer) {
        this.callback = transformer;
    }

    public final Void handle(DashboardView dashboardView) {
        int currentItem = dashboardView.getCurrentItem();
        HueServiceManager.getInstance();
        EventKey key = HueServiceManager.getDataRepository().getScreenDao().findByPageNumber(currentItem);
        // A missing screen yields -1, which PageRestorer treats as nothing to restore.
        long pageId = key != null ? key.id.longValue() : -1L;
        // The callback receives null, and its result is ignored.
        this.callback.transform(null);
        // Posting defers the restore to a later pass of the view's message queue, after the
        // callback has returned.
        dashboardView.post(new PageRestorer(this, dashboardView, pageId, currentItem));
        return null;
    }
}
