/*
 * A do-nothing SdkStateProvider, used as SdkStateProvider.DEFAULT, that reports itself
 * unavailable. It hands back fixed EmptyDefaults placeholders and immutable empty lists, so
 * callers get non-null values without a live bridge.
 */
package com.philips.lighting.hue.common.wrappers.sdk;

import com.philips.lighting.model.LightApi;
import com.philips.lighting.hue.common.callbacks.empty.EmptyDefaults;
import com.philips.lighting.hue.common.pojos.Bridge;

import java.util.Collections;
import java.util.List;

final class NullSdkStateProvider implements SdkStateProvider
{
    @Override
    public final boolean isAvailable() {
        return false;
    }

    @Override
    public final LightApi getBridgeConnection() {
        return EmptyDefaults.emptySdkManager;
    }

    @Override
    public final Bridge getBridge() {
        return EmptyDefaults.emptyBridge;
    }

    @Override
    public final List getLights() {
        // Collections.emptyList() is immutable, so adding to it throws.
        return Collections.emptyList();
    }

    @Override
    public final List getGroups() {
        return Collections.emptyList();
    }
}
