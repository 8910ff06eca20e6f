/*
 * Posted task whose only action is calling onReset on the table's listener.
 */
package com.philips.lighting.hue.views.dashboard.grid;

final class ClearDragRunnable implements Runnable
{
    final LightTable table;

    ClearDragRunnable(final LightTable table) {
        this.table = table;
    }

    @Override
    public final void run() {
        this.table.listener.onReset();
    }
}
