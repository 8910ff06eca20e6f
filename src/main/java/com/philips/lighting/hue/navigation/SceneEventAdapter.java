/*
 * Turns page lifecycle callbacks into calls on a scene event controller, overriding five
 * DefaultPageCallbacks methods and leaving any others at their defaults.
 */
package com.philips.lighting.hue.navigation;

import com.philips.lighting.hue.customcontrols.sceneevent.GeoFencingFragment;
import com.philips.lighting.hue.fragments.pagecallbacks.DefaultPageCallbacks;

// Forwards the page callbacks to the scene event controller.
public final class SceneEventAdapter extends DefaultPageCallbacks
{
	/**
	 * Set only in the constructor; a null controller would make each overridden callback throw.
	 */
	private GeoFencingFragment sceneEventController;
	
	public SceneEventAdapter(GeoFencingFragment sceneEventController)
	{
		super();
		
		this.sceneEventController = sceneEventController;
	}
	
    /**
     * Each callback makes one controller call: resume removes the map fragment, stop shows the
     * localizing HUD, destroying the view reloads the model, showing stops location updates and
     * reset adds the map fragment.
     */
    @Override
    public final void onResume2()
    {
    	sceneEventController.removeMapFragment();
    }
    
    @Override
    public final void onStop()
    {
    	sceneEventController.showLocalizingHud();
    }
    
    @Override
    public final void onDestroyView()
    {
    	sceneEventController.reloadModel();
    }
    
    @Override
    public final void onShow()
    {
    	sceneEventController.stopLocationUpdates();
    }

    @Override
    public final void onReset()
    {
    	sceneEventController.addMapFragment();
    }
}
