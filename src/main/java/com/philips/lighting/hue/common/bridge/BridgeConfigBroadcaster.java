/*
 * Relays bridge configuration callbacks to every listener in the owning LightCacheManager's
 * stateListeners list, passing the same configuration object through unchanged. Both callbacks
 * build a log message, then walk that shared list in order.
 */
package com.philips.lighting.hue.common.bridge;

import com.philips.lighting.hue.common.bridge.listeners2.BridgeConfigurationListener;
import com.philips.lighting.hue.common.pojos.BridgeConfiguration;
import com.philips.lighting.hue.common.utilities.ViewUtils;

import java.util.List;

final class BridgeConfigBroadcaster implements BridgeConfigurationListener {
    final LightCacheManager owner;

    BridgeConfigBroadcaster(LightCacheManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onConfigurationChanged(BridgeConfiguration configuration) {
        StringBuilder sb = new StringBuilder();
        sb.append("onBridgeConfigurationUpdate ");
        sb.append(configuration);
        ViewUtils.noOpD();
        // The owner's list is read afresh on each event, so listeners added or removed between
        // events apply to the next one. An element that is not a BridgeConfigurationListener would
        // raise ClassCastException here.
        for (BridgeConfigurationListener next : (List<BridgeConfigurationListener>) owner.stateListeners) {
            next.onConfigurationChanged(configuration);
        }
    }

    @Override
    public final void onConfigurationLoaded(BridgeConfiguration configuration) {
        StringBuilder sb = new StringBuilder();
        sb.append("onFailedBridgeConfigurationUpdate ");
        sb.append(configuration);
        ViewUtils.noOpD();
        // Loaded events fan out exactly like changes, calling onConfigurationLoaded on each
        // listener.
        for (BridgeConfigurationListener next : (List<BridgeConfigurationListener>) owner.stateListeners) {
            next.onConfigurationLoaded(configuration);
        }
    }
}
