/*
 * Returns BridgeCacheHelper.getLightValues for the given provider as BridgeDataRepository's
 * groupFetcher list, read by getGroups, hasDimmer and hasSceneRules. The stored owner is not used
 * by fetch.
 */
package com.philips.lighting.hue.common.bridge;

import com.philips.lighting.hue.common.wrappers.sdk.BridgeCacheHelper;
import com.philips.lighting.hue.common.wrappers.sdk.SdkStateProvider;

import java.util.List;

final class GroupFetcher
    implements BridgeListFetcher {
    final BridgeDataRepository owner;

    GroupFetcher(BridgeDataRepository repository) {
        owner = repository;
    }

    @Override
    public final List fetch(SdkStateProvider provider) {
        return BridgeCacheHelper.getLightValues(provider);
    }
}
