/*
 * Returns BridgeCacheHelper.getBridgeItems for the given provider as the list behind
 * BridgeDataRepository.getLights. The stored owner is not used by fetch.
 */
package com.philips.lighting.hue.common.bridge;

import com.philips.lighting.hue.common.wrappers.sdk.BridgeCacheHelper;
import com.philips.lighting.hue.common.wrappers.sdk.SdkStateProvider;

import java.util.List;

final class LightFetcher
    implements BridgeListFetcher {
    final BridgeDataRepository owner;

    LightFetcher(BridgeDataRepository repository) {
        owner = repository;
    }

    @Override
    public final List fetch(SdkStateProvider sdkState) { 
    	return BridgeCacheHelper.getBridgeItems(sdkState);
    }
}
