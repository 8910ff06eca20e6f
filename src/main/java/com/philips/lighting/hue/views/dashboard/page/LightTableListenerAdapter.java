/*
 * Forwards gesture callbacks from a page's LightTable to the DashboardPager, tagging moves with
 * the owning fragment's page number. The pairings do not follow the names: a tap ends the drag, a
 * finished drag cancels, a reset undoes, and a drag start detaches.
 */
package com.philips.lighting.hue.views.dashboard.page;

import android.view.View;

import com.philips.lighting.hue.views.dashboard.grid.LightTableListener;
import com.philips.lighting.hue.views.dashboard.DashboardPager;

final class LightTableListenerAdapter implements LightTableListener
{
    final DashboardPageFragment fragment;
    final DashboardPager dashboard;
    
    LightTableListenerAdapter(final DashboardPageFragment fragment, final DashboardPager dashboard)
    {
        this.fragment = fragment;
        this.dashboard = dashboard;
    }
    
    @Override
    public void onTap()
    {
        dashboard.notifyDragEnd();
    }
    
    @Override
    public void onViewMoved(final View view, final int toPos, final boolean isHovering, final boolean offOfPage)
    {
        // The page number is read from the fragment on every move, not captured at construction.
        dashboard.forwardDragStart(view, fragment.pageNumber, toPos, isHovering, offOfPage);
    }
    
    @Override
    public void onDragEnded()
    {
        dashboard.notifyCancel();
    }
    
    @Override
    public void onReset()
    {
        dashboard.notifyUndo();
    }
    
    @Override
    public void onDragStarted()
    {
        dashboard.notifyDetach();
    }
    
    @Override
    public void onViewPicked(final View view)
    {
        dashboard.forwardViewTouch(view);
    }
}
