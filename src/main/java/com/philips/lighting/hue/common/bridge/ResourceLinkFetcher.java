package com.philips.lighting.hue.common.bridge;

import com.philips.lighting.hue.common.wrappers.sdk.BridgeCacheHelper;
import com.philips.lighting.hue.common.wrappers.sdk.SdkStateProvider;

import java.util.List;

/**
 * Backs getLightsForNames, which reads only elements that are Luminaires and skips the rest.
 */
final class ResourceLinkFetcher
    implements BridgeListFetcher {
    final BridgeDataRepository owner;

    ResourceLinkFetcher(BridgeDataRepository repository) {
        owner = repository;
    }

    @Override
    public final List fetch(SdkStateProvider provider) {
        return BridgeCacheHelper.getRuleList(provider);
    }

}
