/*
 * Timer tick that moves the pager one page right and stops the timer at the last page; with 4
 * pages, a tick from page 2 posts page 3 and cancels.
 */
package com.philips.lighting.hue.views.dashboard.grid;

import java.util.TimerTask;

final class ScrollRightTask extends TimerTask
{
    final GridDragListener owner;

    ScrollRightTask(final GridDragListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        final int pageRight = this.owner.lightTable.getCurrentItem() + 1;
        this.owner.lightTable.post(new ScrollRightRunnable(this, pageRight));
        if (pageRight == this.owner.lightTable.getDashboardAdapter().getPageCount() - 1) {
            this.owner.cancelScrollTimer();
        }
    }
}
