package com.philips.lighting.hue.common.wrappers.sdk;

import com.philips.lighting.model.LightApi;

import java.util.Map;

/**
 * Returns the repository's sensors map. BridgeCacheHelper binds it to sensorMapExtractor.
 */
final class SensorMapExtractor implements MapExtractor {

	@Override
	public final Map extract(LightApi sdkManager) {
		return sdkManager.getRepository().getSensorMap();
	}
}
