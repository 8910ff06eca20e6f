/*
 * Returns BridgeCacheHelper.getSortedLights for the given provider; BridgeDataRepository returns
 * it from getSensors and extends it in place in getAllSensorsAndGroups.
 */
package com.philips.lighting.hue.common.bridge;

import com.philips.lighting.hue.common.wrappers.sdk.BridgeCacheHelper;
import com.philips.lighting.hue.common.wrappers.sdk.SdkStateProvider;

import java.util.List;

final class SensorFetcher
    implements BridgeListFetcher {
    final BridgeDataRepository owner;

    SensorFetcher(BridgeDataRepository repository) {
        owner = repository;
    }

    @Override
    public final List fetch(SdkStateProvider provider) {
        return BridgeCacheHelper.getSortedLights(provider);
    }
}
