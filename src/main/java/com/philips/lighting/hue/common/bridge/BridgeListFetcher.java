/*
 * A way to pull one list from an SdkStateProvider; BridgeDataRepository.fetchFrom calls fetch only
 * after isBridgeValid accepts the provider.
 */
package com.philips.lighting.hue.common.bridge;

import com.philips.lighting.hue.common.wrappers.sdk.SdkStateProvider;

import java.util.List;

public interface BridgeListFetcher {
    List fetch(SdkStateProvider sdkState);
}
