package com.philips.lighting.hue.views.devices;

import com.philips.lighting.button.SectionIndex;

/**
 * Listener for changes in a {@link DeviceGroup}.
 */
public interface DeviceGroupListener {
    /**
     * Called when the selected device is changed.
     *
     * @param selectedDevice The selected device.
     */
    void onDeviceChanged(SectionIndex selectedDevice);

    /**
     * Called when the key of the group is changed.
     *
     * @param name The new key.
     */
    void onNameChanged(String name);

    /**
     * Called when the selected entry is changed.
     *
     * @param oldEntry The previously selected entry.
     * @param newEntry The newly selected entry.
     */
    void onSelectionChanged(DeviceSummary oldEntry, DeviceSummary newEntry);

    /**
     * Called when sort order is changed.
     */
    void onSortOrderChanged();

    /**
     * Called when expanded state is changed.
     */
    void onExpandedChanged();

    /**
     * No-op implementation, to be used by default.
     */
    DeviceGroupListener NONE = new NoOpDeviceGroupListener();
}
