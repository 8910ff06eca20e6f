/*
 * Immutable grid shape: the rows and columns of cells, the maxVisible bound a same-page drop must
 * stay within, and the cell size. EMPTY has no cells.
 */
package com.philips.lighting.hue.views.dashboard.grid;

/**
 * Represents the size and shape of a table's grid.
 */
public final class GridConfig
{
    public final static GridConfig EMPTY = new GridConfig( 0, 0, 0, 1 );

    public final int               rows, columns, maxVisible, cellSize;

    public GridConfig(final int rows, final int columns, final int maxVisible, final int cellSize)
    {
        this.rows = rows;
        this.columns = columns;
        this.maxVisible = maxVisible;
        this.cellSize = cellSize;
    }
}
