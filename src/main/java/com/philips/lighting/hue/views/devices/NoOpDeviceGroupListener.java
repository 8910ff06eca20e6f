/*
 * Ignores all five DeviceGroup change events. As DeviceGroupListener.NONE it is the listener each
 * DeviceGroup starts with, so the group can notify it without null checks.
 */
package com.philips.lighting.hue.views.devices;

import com.philips.lighting.button.SectionIndex;

/**
 * No-op implementation, to be used by default.
 */
final class NoOpDeviceGroupListener implements DeviceGroupListener {
    @Override
    public final void onDeviceChanged(final SectionIndex device) {
    }

    @Override
    public final void onNameChanged(final String name) {
    }

    @Override
    public final void onSelectionChanged(final DeviceSummary oldEntry, final DeviceSummary newEntry) {
    }

    @Override
    public final void onSortOrderChanged() {
    }

    @Override
    public final void onExpandedChanged() {
    }
}
