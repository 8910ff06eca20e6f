/*
 * Callback that, when invoked, first updates the current page title and then calls refreshPages on
 * the given DashboardCallbacks.
 */
package com.philips.lighting.hue.views.dashboard;

import com.philips.lighting.hue.common.callbacks.Callback;

public final class PageChangeForwarder implements Callback {

    private final DashboardCallbacks callback;

    public PageChangeForwarder(final DashboardCallbacks callbacks) {
        this.callback = callbacks;
    }

    @Override
    public void invoke() {
        callback.notifyCurrentPageTitle();
        callback.refreshPages();
    }

}
