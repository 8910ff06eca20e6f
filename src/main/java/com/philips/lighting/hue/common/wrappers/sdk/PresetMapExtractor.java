/*
 * MapExtractor returning the repository's getLightMap result directly, the same map
 * LightMapExtractor gives.
 */
package com.philips.lighting.hue.common.wrappers.sdk;

import com.philips.lighting.model.LightApi;

import java.util.Map;

final class PresetMapExtractor implements MapExtractor {

	@Override
	public final Map extract(LightApi sdkManager) {
		return sdkManager.getRepository().getLightMap();
	}
}
