/*
 * Posted task whose only action is calling onDragStarted on the table's listener.
 */
package com.philips.lighting.hue.views.dashboard.grid;

final class RefreshRunnable implements Runnable
{
    final LightTable table;
    
    RefreshRunnable(final LightTable table) {
        this.table = table;
    }
    
    @Override
    public final void run() {
        this.table.listener.onDragStarted();
    }
}
