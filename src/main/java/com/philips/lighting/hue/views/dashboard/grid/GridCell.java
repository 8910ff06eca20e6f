/*
 * Holds a row and column and converts between that pair and a row-major index, index = columns *
 * row + col. GridCell.EMPTY, at (-1, -1), stands for no cell, and toIndex turns it into -1.
 * Callers test for it with equals, since equality and hash depend only on row and column.
 */
package com.philips.lighting.hue.views.dashboard.grid;

public final class GridCell
{
    public static final GridCell EMPTY = new GridCell( -1, -1 );

    private int mRow;
    private int mColumn;

    public GridCell(final int row, final int col)
    {
        this.mRow = row;
        this.mColumn = col;
    }

    /**
     * Returns the mRow.
     * 
     * @return the mRow
     */
    public final int getRow()
    {
        return mRow;
    }

    /**
     * Returns the mColumn.
     * 
     * @return the mColumn
     */
    public final int getColumn()
    {
        return mColumn;
    }

    public static int indexOf(final int row, final int col, final GridConfig config)
    {
        // With 5 columns, row 2 and column 3 give 5 * 2 + 3 = 13.
        return config.columns * row + col;
    }

    public static GridCell fromIndex(final int index, final GridConfig config)
    {
        // columns must not be 0, or the division throws ArithmeticException; GridConfig.EMPTY has
        // 0 columns. Index 13 with 5 columns gives row 2 and column 3.
        final int row = index / config.columns;
        final int col = index - config.columns * row;
        return new GridCell( row, col );
    }

    public final int toIndex(final GridConfig config)
    {
        // EMPTY is checked first because indexOf would turn (-1, -1) into an ordinary number, -6
        // with 5 columns.
        return equals( EMPTY ) ? -1 : indexOf( mRow, mColumn, config );
    }

    @Override
    public final boolean equals(final Object o)
    {
        boolean equal = true;

        if( this == o )
        {
            equal = true;
        }
        else if( o == null || getClass() != o.getClass() )
        {
            equal = false;
        }
        else
        {
            final GridCell gridCell = (GridCell)o;
            if( mColumn != gridCell.mColumn || mRow != gridCell.mRow )
            {
                equal = false;
            }
        }

        return equal;
    }

    @Override
    public final int hashCode()
    {
        return mRow * 31 + mColumn;
    }

    @Override
    public final String toString()
    {
        return "Cell{" + "mRow=" + mRow + ", mColumn=" + mColumn + '}';
    }
}
