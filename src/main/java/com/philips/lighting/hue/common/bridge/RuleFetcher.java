package com.philips.lighting.hue.common.bridge;

import com.philips.lighting.hue.common.wrappers.sdk.BridgeCacheHelper;
import com.philips.lighting.hue.common.wrappers.sdk.SdkStateProvider;

import java.util.List;

/**
 * Backs getScenes, hasScenes and getSchedules. getSchedules casts each element to MultiLight to
 * read its light sources.
 */
final class RuleFetcher
    implements BridgeListFetcher {
    final BridgeDataRepository owner;

    RuleFetcher(BridgeDataRepository repository) {
        owner = repository;
    }

    @Override
    public final List fetch(SdkStateProvider provider) {
        return BridgeCacheHelper.getSensorList(provider);
    }
}
