/*
 * Fragment for one dashboard page that inflates the page layout for a DashboardPager and links the
 * page's LightTable grid with the pager's state for that page number. It then clears that state
 * when destroyed. The pager reaches the fragment through a registered PageListenerAdapter, and the
 * grid reports gestures back through a LightTableListenerAdapter. The page number comes from
 * newInstance or, after re-creation, from the arguments bundle, and must be set before
 * onCreateView runs.
 */
package com.philips.lighting.hue.views.dashboard.page;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.views.dashboard.grid.DragState;
import com.philips.lighting.hue.views.dashboard.grid.GridConfig;
import com.philips.lighting.hue.views.dashboard.grid.LightTable;
import com.philips.lighting.hue.views.dashboard.grid.PageState;
import com.philips.lighting.hue.views.dashboard.DashboardPager;
import com.philips.lighting.hue.views.dashboard.NamedItem;

public final class DashboardPageFragment extends Fragment
{
    /**
     * Set by newInstance and restored in onCreate from the arguments, where the same number is
     * stored under PAGE_NUMBER_KEY.
     */
    Integer pageNumber = null;
    private View pageView;
    private LightTable lightTable;
    private PageState gridState;
    private boolean destroyed = false;
    
    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        destroyed = false;
        // Only newInstance sets the field, so a fragment re-created by the system starts with null
        // and reads the number back from its arguments.
        if (pageNumber == null && getArguments() != null && getArguments().containsKey("PAGE_NUMBER_KEY"))
        {
            pageNumber = getArguments().getInt("PAGE_NUMBER_KEY");
        }
    }
    
    public static DashboardPageFragment newInstance(final NamedItem page)
    {
        DashboardPageFragment fragment = new DashboardPageFragment();
        fragment.pageNumber = page.getId();
        Bundle args = new Bundle();
        args.putInt("PAGE_NUMBER_KEY", page.getId());
        fragment.setArguments(args);

        return fragment;
    }
    
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        // The inflated view is kept and returned on later calls without re-inflating or
        // re-registering. The container must be a DashboardPager, and with a null container the
        // result is whatever view was kept, possibly null.
        if (container != null && pageView == null)
        {
            pageView = inflater.inflate(R.layout.dashboard_page, container, false);
            // Wire up the view and the page configuration.
            final DashboardPager dashboard = (DashboardPager) container;
            dashboard.registerPageListener(pageNumber, new PageListenerAdapter(this));
            lightTable = (LightTable) pageView.findViewById(R.id.dashboard_grid);
            lightTable.setGridOffsets(dashboard.getLeftTablePadding(), dashboard.getTopTablePadding(),
                dashboard.getRightTablePadding(), dashboard.getBottomTablePadding());

            // The page state is created before setPage, which receives it together with the
            // pager's configuration, edit mode and the index of any item being dragged on this
            // page.
            gridState = dashboard.createPage(pageNumber);
            lightTable.setContainer(dashboard);
            final int draggedItemPosition = findDraggedIndex(dashboard);
            lightTable.setPage(gridState, dashboard.getConfiguration(), dashboard.isEditing(), draggedItemPosition);
            lightTable.setLightTableListener(new LightTableListenerAdapter(this, dashboard));
        }
        return pageView;
    }
    
    @Override
    public void onDestroyView()
    {
        // The kept view is detached here so the next onCreateView can hand the same view to a new
        // container, since a view can only have one parent.
        if (pageView != null && pageView.getParent() != null && pageView.getParent() instanceof ViewGroup)
        {
            ((ViewGroup) pageView.getParent()).removeView(pageView);
        }
        super.onDestroyView();
    }
    
    /**
     * Returns the position of the item currently dragged on this page, or -1 if there is none.
     */
    private int findDraggedIndex(final DashboardPager container)
    {
        DragState dragState = container.getDragManager().getDragState();
        return dragState != null && dragState.page == pageNumber ? dragState.position : -1;
    }
    
    public void applyConfiguration(final GridConfig configuration)
    {
        if (lightTable != null)
        {
            lightTable.setConfiguration(configuration);
        }
    }
    
    /**
     * Expects the view to have been created and the fragment not yet destroyed, because lightTable
     * is null otherwise; the same holds for resumeGrid.
     */
    public void refreshGrid()
    {
        lightTable.beginEditing();
    }
    
    public void resumeGrid()
    {
        lightTable.endEditing();
    }
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        destroyed = true;
        if (lightTable != null)
        {
            lightTable.release();
        }
        if (gridState != null)
        {
            // The state is emptied in place, so any other holder of this PageState sees its views
            // cleared and its references dropped.
            final PageState state = gridState;
            state.views.clear();
            state.views = null;
            state.source = null;
            state.config = null;
            state.listener = null;
            state.filter = null;
        }
        lightTable = null;
        gridState = null;
    }
    
    public boolean isDestroyed()
    {
        return destroyed;
    }
    
    public LightTable getLightTable()
    {
        return lightTable;
    }
    
    public PageState getGridState()
    {
        return gridState;
    }
    
}
