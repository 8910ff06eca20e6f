/*
 * Requests a layout of its table when run, so posting it moves the layout request to a later turn
 * of the message loop.
 */
package com.philips.lighting.hue.views.dashboard.grid;

final class LayoutRunnable implements Runnable
{
    final LightTable table;

    private LayoutRunnable(final LightTable table)
    {
        this.table = table;
    }

    // Constructor reachable from the rest of the package
    LayoutRunnable(final LightTable table, final byte unused)
    {
        this( table );
    }

    @Override
    public final void run()
    {
        table.requestLayout();
    }
}
