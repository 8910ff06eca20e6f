/*
 * Delegates to the BridgeIdRegistry singleton. storeDevices adds ids to its seen ids, and
 * containsDevice, which applyFilter uses to hide rows, checks an id against them.
 */
package com.philips.lighting.hue.views.devices;

import com.philips.lighting.hue.pushlink.BridgeIdRegistry;

import java.util.List;

/**
 * Implementation that stores devices via the {@link BridgeIdRegistry}.
 */
public final class DeviceStoreAdapter implements DeviceStore {
    @Override
    public final void storeDevices(final List ids) {
        BridgeIdRegistry.getInstance().addSeenIds(ids);
    }

    @Override
    public final boolean containsDevice(final String id) {
        return BridgeIdRegistry.getInstance().containsSeenId(id);
    }
}
