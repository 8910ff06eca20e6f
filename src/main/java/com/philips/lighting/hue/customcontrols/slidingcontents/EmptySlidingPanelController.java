package com.philips.lighting.hue.customcontrols.slidingcontents;

final class EmptySlidingPanelController implements SlidingPanelController
{
    @Override
    public final boolean isVisible()
    {
        // Stays hidden even after show(), since show and hide are no-ops.
        return false;
    }
    
    @Override
    public final void hide()
    {}
    
    @Override
    public final void show()
    {}
}
