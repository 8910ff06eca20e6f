package com.philips.lighting.hue.common.bridge;

import com.philips.lighting.hue.common.wrappers.sdk.BridgeCacheHelper;
import com.philips.lighting.hue.common.wrappers.sdk.SdkStateProvider;

import java.util.List;

/**
 * Backs hasRuleWithName and getRulesForName, which cast each element to BridgeRule and read its
 * conditions.
 */
final class SceneFetcher
    implements BridgeListFetcher {
    final BridgeDataRepository owner;

    SceneFetcher(BridgeDataRepository repository) {
        owner = repository;
    }

    @Override
    public final List fetch(SdkStateProvider provider) {
        return BridgeCacheHelper.getGroupValues(provider);
    }
}
