/*
 * Forwards group additions and removals to DeviceManager.updateDevices, which relinks devices to
 * cached lights and notifies the UI listener.
 */
package com.philips.lighting.hue.common.bridge;

import com.philips.lighting.hue.common.bridge.listeners.GroupListenerAdapter;
import com.philips.lighting.hue.common.services.HueServiceManager;

import java.util.List;

final class LightCollectionListener extends GroupListenerAdapter {
    final DeviceManager owner;

    LightCollectionListener(DeviceManager deviceManager) {
        super();
        this.owner = deviceManager;
    }

    @Override
    public final void onGroupsAdded(List list) {
        // Passing false as maybeNew makes updateDevices show a new-lights notification when a
        // cached light lacks a device, and report false to the update listener.
        owner.updateDevices(HueServiceManager.getContext(), false);
    }

    @Override
    public final void onGroupsRemoved(List list) {
        owner.updateDevices(HueServiceManager.getContext(), false);
    }
}
