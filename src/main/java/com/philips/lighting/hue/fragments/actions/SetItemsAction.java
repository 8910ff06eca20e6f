package com.philips.lighting.hue.fragments.actions;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.fragments.HueBaseFragment;
import com.philips.lighting.hue.fragments.ContentPanel;
import com.philips.lighting.hue.fragments.TimezoneListCallback;

import java.util.List;

public final class SetItemsAction extends ContentPanel
{
    private List items;
    
    /**
     * Instantiates a {@link SetItemsAction}.
     * 
     * @param hostActivity The {@link HueContentActivity} to look in for a {@link TimezoneListCallback}.
     * @param timezones The list to pass to the {@link TimezoneListCallback}.
     */
    public SetItemsAction(HueContentActivity hostActivity, List timezones)
    {
        super(hostActivity);
        items = timezones;
    }

    @Override
    public boolean shouldDismiss(HueBaseFragment fragment)
    {
        boolean shouldDismiss = false;
        
        // The list goes only to a TimezoneListCallback, by reference; the base shouldDismiss is
        // not consulted, and any other fragment yields false.
        if (fragment instanceof TimezoneListCallback)
        {
            ((TimezoneListCallback)fragment).onListReceived(items);
            shouldDismiss = true;
        }
        
        return shouldDismiss;
    }
}
