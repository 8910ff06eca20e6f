package com.philips.lighting.hue.fragments.actions;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.common.pojos.LightCollection;
import com.philips.lighting.hue.common.services.HueServiceManager;
import com.philips.lighting.hue.fragments.HueBaseFragment;
import com.philips.lighting.hue.fragments.ContentPanel;
import com.philips.lighting.hue.fragments.PojoCallback;
import com.philips.lighting.hue.fragments.devices.SceneSwitchFragment;

/**
 * An action for passing an identifier to a {@link SceneSwitchFragment}, or the group loaded for it to a
 * {@link PojoCallback}.
 * 
 */
public final class SetDeviceIdAction extends ContentPanel
{
    /**
     * Set as a scene identifier, and also loaded as a LightCollection for a PojoCallback.
     */
    private final long id;
    
    /**
     * Instantiates an action for setting an identifier on a fragment in the currently displayed fragment stack.
     * 
     * @param activity The {@link HueContentActivity} to look in for the fragment.
     * @param sceneId The identifier to set on the fragment.
     */
    public SetDeviceIdAction(HueContentActivity activity, long sceneId)
    {
        super(activity);
        id = sceneId;
    }
    
    @Override
    public boolean shouldDismiss(HueBaseFragment fragment)
    {
        super.shouldDismiss(fragment);
        
        boolean shouldDismiss = false;
        // SceneSwitchFragment is checked first, so a fragment that is both gets the identifier,
        // not the loaded group.
        if (fragment instanceof SceneSwitchFragment)
        {
            SceneSwitchFragment sceneSwitchFragment = (SceneSwitchFragment)fragment;
            sceneSwitchFragment.setSceneId(id);
            shouldDismiss = true;
        }
        else if (fragment instanceof PojoCallback)
        {
            LightCollection group = HueServiceManager.getInstance().loadById(id, LightCollection.class);
        	// When no group loads for the identifier, the callback is skipped but the result is
        	// still true.
        	if ( group != null) {
        		((PojoCallback)fragment).onPojoReceived(group);
        	}
        	
            shouldDismiss = true;
        }
        return shouldDismiss;
    }
}
