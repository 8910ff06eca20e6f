/*
 * Posted task whose only action is making the given table reload its cells.
 */
package com.philips.lighting.hue.views.dashboard.grid;

final class CancelScrollRunnable implements Runnable
{
    final LightTable table;
    
    CancelScrollRunnable(final LightTable table) {
        this.table = table;
    }
    
    @Override
    public final void run() {
        this.table.reloadCells();
    }
}
