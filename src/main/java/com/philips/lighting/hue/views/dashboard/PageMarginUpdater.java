/*
 * Runnable that sets the dashboard page indicator's bottom margin, zeroing the other three
 * margins. Layout params without margins are left untouched.
 */
package com.philips.lighting.hue.views.dashboard;

import android.view.ViewGroup;

final class PageMarginUpdater implements Runnable {
    final DashboardView dashboard;
    final int bottomMargin;

    PageMarginUpdater(DashboardView dashboard, int bottomMargin) {
        this.dashboard = dashboard;
        this.bottomMargin = bottomMargin;
    }

    @Override
    public final void run() {
        if (this.dashboard.pageIndicator.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) this.dashboard.pageIndicator.getLayoutParams()).setMargins(0, 0, 0, this.bottomMargin);
        }
    }
}
