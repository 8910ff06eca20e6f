/*
 * Applies the pager's page events to one fragment's PageState and LightTable. Item changes edit
 * the state's views, page visibility toggles edit mode, and a refresh rebuilds views from the
 * state's source. Every method reads the state through the fragment and dereferences it, so events
 * must only arrive between the fragment's onCreateView and onDestroy.
 */
package com.philips.lighting.hue.views.dashboard.page;

import android.view.View;

import com.philips.lighting.hue.views.dashboard.grid.GridConfig;
import com.philips.lighting.hue.views.dashboard.grid.PageState;

public final class PageListenerAdapter implements PageListener
{
    
    private final DashboardPageFragment fragment;
    
    public PageListenerAdapter(final DashboardPageFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onItemInserted(final int position)
    {
        final PageState gridState = fragment.getGridState();
        gridState.refreshView(position);
        gridState.listener.onViewInserted(position);
    }
    
    @Override
    public void onItemsSwapped(final int positionA, final int positionB)
    {
        final PageState gridState = fragment.getGridState();
        // The view at positionA is saved first because putView overwrites it. Swapping 2 and 5
        // puts view 5 at slot 2, then the saved view at slot 5.
        final View tmpView = gridState.views.get(positionA);
        gridState.putView(positionA, gridState.views.get(positionB));
        gridState.putView(positionB, tmpView);
    }
    
    @Override
    public void onItemDragged(final View view, final int fromPage, final int fromPosition, final int toPage,
        final int toPosition)
    {
        // When fromPage and toPage are equal, only the removal branch runs.
        if (fragment.getGridState().pageNumber == fromPage)
        {
            fragment.getGridState().removeView(fromPosition);
        }
        else if (fragment.getGridState().pageNumber == toPage)
        {
            fragment.getGridState().replaceView(toPosition, view);
        }
    }
    
    @Override
    public void onConfigurationChanged(final GridConfig configuration)
    {
        fragment.applyConfiguration(configuration);
    }
    
    @Override
    public void onItemDeleted(final int position)
    {
        fragment.getGridState().removeView(position);
    }
    
    @Override
    public void onPageShown()
    {
        // The table's beginEditing runs through refreshGrid before the state's editing flag is
        // set. onPageHidden reverses both in the same order.
        fragment.refreshGrid();
        fragment.getGridState().setEditing(true);
    }
    
    @Override
    public void onItemRemoved(final int position)
    {
        final PageState gridState = fragment.getGridState();
        gridState.refreshView(position);
        gridState.listener.onViewRemoved(position);
    }
    
    @Override
    public void onPageHidden()
    {
        fragment.resumeGrid();
        fragment.getGridState().setEditing(false);
    }
    
    @Override
    public void onRefresh()
    {
        final PageState gridState = fragment.getGridState();
        // Visits every slot of the grid, for example slots 0 to 11 with 3 columns and 4 rows. A
        // filled slot gets a new view or has its view rebound, and an empty slot loses any view it
        // had.
        for (int i = 0; i < gridState.config.columns * gridState.config.rows; ++i)
        {
            if (gridState.source.hasSceneAt(gridState.pageNumber, i))
            {
                if (gridState.views.get(i) == null)
                {
                    gridState.putView(i, gridState.createView(i));
                }
                else
                {
                    gridState.source.bindSlot(gridState.views.get(i), gridState.pageNumber, i, gridState.editing);
                }
            }
            else if (gridState.views.get(i) != null)
            {
                gridState.views.remove(i);
            }
        }
        // The state is fully updated before the listener is notified and the table reloads its
        // cells from it.
        gridState.listener.onCleared();
        fragment.getLightTable().reloadCells();
    }
    
}
