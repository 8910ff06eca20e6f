/*
 * Follow-up to RemoveAnimationListener: asks the container to refresh its pages, then attaches the
 * table's touch listener to the detached view again.
 */
package com.philips.lighting.hue.views.dashboard.grid;

final class RemoveAnimationRunnable implements Runnable
{
    final RemoveAnimationListener listener;
    
    RemoveAnimationRunnable(final RemoveAnimationListener listener) {
        this.listener = listener;
    }
    
    @Override
    public final void run() {
        this.listener.table.container.refreshPages();
        LightTable.attachTouchListenerTo(this.listener.table, this.listener.view);
    }
}
