package com.philips.lighting.hue.customcontrols.slidingcontents;

final class EmptySlidingPanelController implements SlidingPanelController
{
    @Override
    public final boolean isDrawerExpanded()
    {
        // Stays collapsed even after expandDrawer(), since both are no-ops.
        return false;
    }
    
    @Override
    public final void collapseDrawer()
    {}
    
    @Override
    public final void expandDrawer()
    {}
}
