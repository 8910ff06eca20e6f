/*
 * Follow-up step for CallbackAnimationListener: restarts the table's editing animation on the same
 * view and attaches the table's touch listener to it again.
 */
package com.philips.lighting.hue.views.dashboard.grid;

final class CallbackAnimationRunnable implements Runnable {
    final CallbackAnimationListener listener;

    CallbackAnimationRunnable(final CallbackAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.view.startAnimation(this.listener.table.getEditingAnimation());
        LightTable.attachTouchListenerTo(this.listener.table, this.listener.view);
    }
}
