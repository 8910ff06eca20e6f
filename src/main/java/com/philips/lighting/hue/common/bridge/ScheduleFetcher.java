/*
 * Returns BridgeCacheHelper.getRawList for the given provider; BridgeDataRepository reads it in
 * getRules and hasRules. The stored owner is not used by fetch.
 */
package com.philips.lighting.hue.common.bridge;

import com.philips.lighting.hue.common.wrappers.sdk.BridgeCacheHelper;
import com.philips.lighting.hue.common.wrappers.sdk.SdkStateProvider;

import java.util.List;

final class ScheduleFetcher
    implements BridgeListFetcher {
    final BridgeDataRepository owner;

    ScheduleFetcher(BridgeDataRepository repository) {
        owner = repository;
    }

    @Override
    public final List fetch(SdkStateProvider provider) {
        return BridgeCacheHelper.getRawList(provider);
    }
}
