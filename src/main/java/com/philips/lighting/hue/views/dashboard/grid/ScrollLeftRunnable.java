/*
 * Posted by ScrollLeftTask so the page change happens on the pager's UI thread; moves to the
 * chosen page with smooth scrolling.
 */
package com.philips.lighting.hue.views.dashboard.grid;

final class ScrollLeftRunnable implements Runnable
{
    final ScrollLeftTask task;
    final int page;

    ScrollLeftRunnable(final ScrollLeftTask task, final int page) {
        this.task = task;
        this.page = page;
    }

    @Override
    public final void run() {
        this.task.owner.lightTable.setCurrentItem(this.page, true);
    }
}
