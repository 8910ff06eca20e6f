package com.philips.lighting.hue.views.dashboard.polling;

import java.util.List;

/**
 * Serves up the items of a page to the poller.
 */
public interface PageSource {
    /**
     * @param page The page to fetch.
     * @return The items on that page.
     */
    List getPageItems(int page);
}
