package com.philips.lighting.hue.common.portal;

import com.philips.lighting.hue.common.pojos.LightCollection;
import com.philips.lighting.hue.common.pojos.MultiLightProperties;

import java.util.Map;

/*
 * Utility class to hold a scene with attached multi light reference properties (if these exist).
 */

public final class SceneWithProperties
{
	/**
	 * The map is keyed by luminaire id and may be an empty map that cannot be modified.
	 */
	public LightCollection scene;
	public Map<String, MultiLightProperties> lightProperties;

	public SceneWithProperties(LightCollection targetScene, Map<String, MultiLightProperties> lightProperties)
	{
		this.scene = targetScene;
		this.lightProperties = lightProperties;
	}
}
