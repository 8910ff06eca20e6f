/*
 * Deferred removal for a popped-out view; the parent check skips a view already detached before
 * this task runs.
 */
package com.philips.lighting.hue.views.dashboard.grid;

final class RemoveViewRunnable implements Runnable
{
    final PopOutCallback callback;

    RemoveViewRunnable(final PopOutCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        if (this.callback.runnable.view.getParent() != null) {
            this.callback.runnable.listener.table.removeView(this.callback.runnable.view);
        }
    }
}
