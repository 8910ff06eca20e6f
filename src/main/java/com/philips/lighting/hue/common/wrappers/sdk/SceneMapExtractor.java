package com.philips.lighting.hue.common.wrappers.sdk;

import com.philips.lighting.model.LightApi;

import java.util.Map;

/**
 * Returns the repository's schedules map (the scenes of this helper's callers) as is, without copying.
 */
final class SceneMapExtractor implements MapExtractor {

	@Override
	public final Map extract(LightApi sdkManager) {
		return sdkManager.getRepository().getScheduleMap();
	}
}
