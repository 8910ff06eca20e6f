/*
 * Orders devices by ascending kind value, which DeviceManager uses to re-sort its device list
 * after adding or updating a device.
 */
package com.philips.lighting.hue.common.bridge;

import com.philips.lighting.hue.common.pojos.Device;

import java.util.Comparator;

final class DevicePositionComparator implements Comparator{
    final DeviceManager owner;

    DevicePositionComparator(DeviceManager deviceManager) {
        this.owner = deviceManager;
    }

    @Override
    public final int compare(Object device1, Object device2) {
        Device first = (Device) device1;
        Device second = (Device) device2;

        // Kind holds the display position set by parseOrder or changeLightPositions.
        return first.getKind().compareTo(second.getKind());
    }
}
