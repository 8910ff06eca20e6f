/*
 * Timer tick that moves the pager one page left; e.g. from page 2 it posts 1, then 0, and cancels
 * the timer on reaching 0.
 */
package com.philips.lighting.hue.views.dashboard.grid;

import java.util.TimerTask;

final class ScrollLeftTask extends TimerTask
{
    final GridDragListener owner;

    ScrollLeftTask(final GridDragListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        final int pageLeft = this.owner.lightTable.getCurrentItem() - 1;
        this.owner.lightTable.post(new ScrollLeftRunnable(this, pageLeft));
        if (pageLeft == 0) {
            this.owner.cancelScrollTimer();
        }
    }
}
