package com.philips.lighting.hue.customcontrols.slidingcontents;

public interface SlidingPanelController
{
    
    /**
     * Default controller: never visible, and show and hide do nothing.
     */
    SlidingPanelController EMPTY = new EmptySlidingPanelController();
    
    boolean isVisible();
    
    void hide();
    
    void show();
}
