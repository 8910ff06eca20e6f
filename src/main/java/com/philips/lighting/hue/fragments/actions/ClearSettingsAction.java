package com.philips.lighting.hue.fragments.actions;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.fragments.HueBaseFragment;
import com.philips.lighting.hue.fragments.ContentPanel;
import com.philips.lighting.hue.fragments.devices.DevicesFragment;
import com.philips.lighting.hue.views.settings.LightSearchManager;

import java.util.List;

/**
 * An action that registers the listener of a {@link DevicesFragment} and starts a search.
 * 
 */
public final class ClearSettingsAction extends ContentPanel
{
    /**
     * Instantiates a {@link ClearSettingsAction}
     * 
     * @param hostActivity
     *        The activity that hosts a {@link DevicesFragment}
     */
    public ClearSettingsAction(HueContentActivity hostActivity)
    {
        super(hostActivity);
    }
    
    @Override
    public boolean shouldDismiss(HueBaseFragment fragment)
    {
        // Returns true for every fragment, but only a DevicesFragment gets its listener registered
        // and a search started.
        if (fragment instanceof DevicesFragment)
        {
            DevicesFragment devicesFragment = (DevicesFragment)fragment;
            LightSearchManager manager = LightSearchManager.getInstance(hostActivity);
            manager.addListener(devicesFragment.getSettingsListener());
            // The cast selects the List overload of startSearch when passing null.
            manager.startSearch((List) null);
        }

        return true;
    }
}
