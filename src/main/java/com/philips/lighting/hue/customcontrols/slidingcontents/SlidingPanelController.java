package com.philips.lighting.hue.customcontrols.slidingcontents;

public interface SlidingPanelController
{
    
    /**
     * Default controller: never expanded, and expanding and collapsing do nothing.
     */
    SlidingPanelController EMPTY = new EmptySlidingPanelController();
    
    boolean isDrawerExpanded();
    
    void collapseDrawer();
    
    void expandDrawer();
}
