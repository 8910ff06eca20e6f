/*
 * Bundles a dashboard pager with its page source, plus a poller field that stays null until
 * something assigns it.
 */
package com.philips.lighting.hue.views.dashboard.polling;

import com.philips.lighting.hue.views.dashboard.DashboardCallbacks;

public final class PagerHolder {
    public PagePoller poller;
    public final DashboardCallbacks pager;
    public PageSource source;

    public PagerHolder(DashboardCallbacks pager, PageSource source) {
        super();
        this.pager = pager;
        this.source = source;
    }
}
