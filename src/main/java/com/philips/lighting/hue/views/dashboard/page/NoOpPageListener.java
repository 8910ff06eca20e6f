/*
 * PageListener whose every callback does nothing. PageListener.EMPTY_LISTENER holds one instance
 * for callers that need a listener but have no page to update.
 */
package com.philips.lighting.hue.views.dashboard.page;

import android.view.View;

import com.philips.lighting.hue.views.dashboard.grid.GridConfig;

/**
 * It holds no state, so the single shared instance can serve any number of callers.
 */
final class NoOpPageListener implements PageListener
{
    
    @Override
    public void onItemInserted(final int position)
    {
    }
    
    @Override
    public void onItemRemoved(final int position)
    {
    }
    
    @Override
    public void onItemDeleted(final int position)
    {
    }
    
    @Override
    public void onConfigurationChanged(final GridConfig configuration)
    {
    }
    
    @Override
    public void onPageShown()
    {
    }
    
    @Override
    public void onPageHidden()
    {
    }
    
    @Override
    public void onItemsSwapped(final int positionA, final int positionB)
    {
    }
    
    @Override
    public void onItemDragged(final View view, final int fromPage, final int fromPosition, final int toPage,
        final int toPosition)
    {
    }
    
    @Override
    public void onRefresh()
    {
    }
}
