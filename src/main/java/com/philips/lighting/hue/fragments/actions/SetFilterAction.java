/*
 * Hands a stored LightSelectionEvent to any fragment implementing OnFragmentSelectedListener
 * through onFragmentSelected. It returns true for such a fragment and false for every other
 * fragment.
 */
package com.philips.lighting.hue.fragments.actions;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.fragments.HueBaseFragment;
import com.philips.lighting.hue.fragments.ContentPanel;
import com.philips.lighting.hue.fragments.OnFragmentSelectedListener;

public final class SetFilterAction extends ContentPanel
{
    private final LightSelectionEvent filter;
    
    public SetFilterAction(HueContentActivity hostActivity, LightSelectionEvent lightFilter)
    {
        super(hostActivity);
        filter = lightFilter;
    }
    
    @Override
    public boolean shouldDismiss(HueBaseFragment fragment)
    {
        boolean shouldDismiss = false;
        
        // The type test is on the interface, so any fragment class that implements it qualifies.
        if (fragment instanceof OnFragmentSelectedListener)
        {
            ((OnFragmentSelectedListener)fragment).onFragmentSelected(filter);
            shouldDismiss = true;
        }
        return shouldDismiss;
    }
}
