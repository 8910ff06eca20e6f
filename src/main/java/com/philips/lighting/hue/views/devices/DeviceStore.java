package com.philips.lighting.hue.views.devices;

import java.util.List;

/**
 * Keeps the ids of removed devices, so they can be left out of the list.
 */
public interface DeviceStore {
    /**
     * Takes the sort names of deleted items, which containsDevice is later asked about.
     */
    void storeDevices(List deviceIds);

    boolean containsDevice(String deviceId);

    DeviceStore NONE = new NoOpDeviceStore();
}
