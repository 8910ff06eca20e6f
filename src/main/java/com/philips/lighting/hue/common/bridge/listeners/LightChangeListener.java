/*
 * Funnels light additions, updates and removals into one onChanged hook; those overrides are
 * final, so subclasses override only onChanged.
 */
package com.philips.lighting.hue.common.bridge.listeners;

import com.philips.lighting.hue.common.pojos.Light;

import java.util.List;

public class LightChangeListener extends LightStateListenerAdapter
{
	@Override
	public final void onLightsAdded(List allLights)
	{
		onChanged();
	}

	@Override
	public final void onLightUpdated(Light light)
	{
		onChanged();
	}

	@Override
	public final void onLightsRemoved(List removedLights)
	{
		onChanged();
	}

	public void onChanged()
	{
		
	}
}
