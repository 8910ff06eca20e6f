package com.philips.lighting.hue.views.dashboard.grid;

final class ClearDragRunnable implements Runnable
{
    final LightTable table;

    ClearDragRunnable(final LightTable table) {
        this.table = table;
    }

    @Override
    public final void run() {
        // Posted form of cancelDrag. Nothing happens when no drag is in progress.
        this.table.listener.cancelDrag();
    }
}
