/*
 * Callable run when a move finishes: it reports the view, target row and column, the table's page
 * and the cell's index under the table config to the dashboard action listener. It then clears the
 * excluded views and asks the container to refresh its pages.
 */
package com.philips.lighting.hue.views.dashboard.grid;

import android.view.View;

import java.util.concurrent.Callable;

final class DashboardActionCallable implements Callable
{
    final LightTable table;
    final View view;
    final int row;
    final int column;
    final GridCell cell;
    
    DashboardActionCallable(final LightTable table, final View view, final int row, final int column, final GridCell cell) {
        this.table = table;
        this.view = view;
        this.row = row;
        this.column = column;
        this.cell = cell;
    }
    
    @Override
    public final Object call() {
        this.table.container.getDashboardActionListener().onItemMoved(this.view, this.row, this.column, this.table.getPageNumber(), this.cell.toIndex(this.table.config));
        this.table.excludedViews.clear();
        this.table.container.refreshPages();
        return null;
    }
}
