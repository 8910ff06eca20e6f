package com.philips.lighting.hue.views.devices;

import java.util.List;

/**
 * No-op implementation, to be used by default.
 */
final class NoOpDeviceStore implements DeviceStore {
    @Override
    public final void storeDevices(final List deviceIds) {
    }

    @Override
    public final boolean containsDevice(final String deviceId) {
        // Reports no device as removed, so no item is filtered out.
        return false;
    }
}
