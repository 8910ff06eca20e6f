package com.philips.lighting.hue.common.wrappers.sdk;

import com.philips.lighting.model.LightApi;

import java.util.Map;

/**
 * Returns the repository's group map as is, without copying: BridgeCacheHelper reads the groups
 * (getGroupById, getBridgeEntries) through it.
 */
final class ScheduleMapExtractor implements MapExtractor {

	@Override
	public final Map extract(LightApi sdkManager) {
		return sdkManager.getRepository().getGroupMap();
	}
}
