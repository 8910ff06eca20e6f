/*
 * Picks one map from a LightApi's repository for BridgeCacheHelper lookups.
 */
package com.philips.lighting.hue.common.wrappers.sdk;

import com.philips.lighting.model.LightApi;

import java.util.Map;

interface MapExtractor {
	
	abstract Map extract(LightApi sdkManager);
}
