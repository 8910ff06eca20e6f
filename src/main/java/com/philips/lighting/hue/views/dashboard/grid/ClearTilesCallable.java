/*
 * Callable that empties the table's excluded-view set and requests a layout; it returns null, so
 * callers get no value.
 */
package com.philips.lighting.hue.views.dashboard.grid;

import java.util.concurrent.Callable;

final class ClearTilesCallable implements Callable
{
    final LightTable table;
    
    ClearTilesCallable(final LightTable table) {
        this.table = table;
    }
    
    @Override
    public final Object call() {
        this.table.excludedViews.clear();
        this.table.requestLayout();
        return null;
    }
}
