/*
 * Callable that reports a swap to the dashboard action listener, passing both views, the table's
 * page, fromIndex and an index computed under the table config.
 */
package com.philips.lighting.hue.views.dashboard.grid;

import android.view.View;

import java.util.concurrent.Callable;

final class MoveCallable implements Callable
{
    final LightTable table;
    final GridCell fromCell;
    final GridCell toCell;
    final int fromIndex;
    final View fromView;
    final View toView;
    
    MoveCallable(final LightTable table, final GridCell fromCell, final GridCell toCell, final int fromIndex, final View fromView, final View toView) {
        this.table = table;
        this.fromCell = fromCell;
        this.toCell = toCell;
        this.fromIndex = fromIndex;
        this.fromView = fromView;
        this.toView = toView;
    }
    
    @Override
    public final Object call() {
        // Computed from fromCell under the table's config and compared with fromIndex below.
        final int toIndex = this.fromCell.toIndex(this.table.config);

        // If moved then call the listener.
        if (!this.toCell.equals(this.fromCell) || this.fromIndex != toIndex) {
            // Nothing is reported when the cells are equal and the computed index equals
            // fromIndex.
            this.table.container.getDashboardActionListener().onItemsSwapped(this.fromView, this.toView, this.table.getPageNumber(), this.fromIndex, toIndex);
        }

        return null;
    }
}
