package com.philips.lighting.hue.common.wrappers.sdk;

import com.philips.lighting.model.LightApi;

import java.util.Map;

/**
 * Returns the repository's resource links (the luminaires). BridgeCacheHelper binds it to groupMapExtractor.
 */
final class GroupMapExtractor implements MapExtractor {

	@Override
	public final Map extract(LightApi sdkManager) {
		return sdkManager.getRepository().getResourceLinkMap();
	}
}
