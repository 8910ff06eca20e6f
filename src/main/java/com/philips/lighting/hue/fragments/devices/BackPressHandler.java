/*
 * A scene-selection listener whose onChanged calls enableTapMode on the FindNewTapFragment it was
 * built with.
 */
package com.philips.lighting.hue.fragments.devices;

import com.philips.lighting.hue.views.settings.listeners.bridge.DefaultSceneSelectionListener;

/* package */final class BackPressHandler extends DefaultSceneSelectionListener
{
    /**
     * Set once by the constructor; each onChanged call goes to this same fragment.
     */
    final FindNewTapFragment theFragment;
    
    /* package */BackPressHandler(FindNewTapFragment owner)
    {
        theFragment = owner;
    }
    
    @Override
    public void onChanged()
    {
        theFragment.enableTapMode();
    }
}
