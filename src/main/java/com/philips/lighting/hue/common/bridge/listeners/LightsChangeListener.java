/*
 * Routes every GroupListener event into one onChanged hook; the three overrides are final, so
 * subclasses customise behaviour only through onChanged.
 */
package com.philips.lighting.hue.common.bridge.listeners;

import com.philips.lighting.hue.common.pojos.MultiLight;

import java.util.List;

public class LightsChangeListener extends GroupListenerAdapter 
{
	@Override
	public final void onScene(MultiLight scene)
	{
		onChanged();
	}

	@Override
	public final void onGroupsAdded(List newScenes)
	{
		onChanged();
	}

	@Override
	public final void onGroupsRemoved(List deletedScenes)
	{
		onChanged();
	}

	public void onChanged()
	{
		
	}
}
