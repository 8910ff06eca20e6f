package com.philips.lighting.hue.views.dashboard.touch;

import com.philips.lighting.hue.common.callback.Transformer;
import com.philips.lighting.hue.views.dashboard.DashboardCallbacks;
import com.philips.lighting.hue.views.dashboard.DashboardHost;

import java.util.Collections;

/**
 * A handler for page taps that passes them to the host object.
 */
public final class PageTapHandler {
    final DashboardCallbacks pager;
    final int page;
    final int item;
    private final DashboardHost pageLoader;

    /**
     * @param pager The main dashboard viewpager.
     * @param page The page that this handler is for.
     * @param item The item on this page that the tap should apply to.
     */
    public PageTapHandler(DashboardHost pageLoader, DashboardCallbacks pager, int page, int item) {
        this.pageLoader = pageLoader;
        this.pager = pager;
        this.page = page;
        this.item = item;
    }

    /**
     * Switches to the page if needed, then selects the item via callback.
     */
    public final void selectPage() {
        Transformer onReady = new PageSelectCallback(this);
        // On another page, the item is prepared and the callback is handed to the host before
        // switching, so selection waits for the host to call it.
        if (pager.getCurrentItem() != page) {
            pager.setSelectedSlots(page, Collections.singleton(item));
            pageLoader.addItem(onReady, page);
            pager.setCurrentPage(page);
        } else {
            // On the current page, selection runs at once; the null argument is ignored.
            onReady.transform(null);
        }
    }
}
