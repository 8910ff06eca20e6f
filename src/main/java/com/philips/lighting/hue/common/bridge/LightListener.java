/*
 * Asks the owning DeviceManager to refresh its device list whenever lights are added to or removed
 * from the bridge.
 */
package com.philips.lighting.hue.common.bridge;

import com.philips.lighting.hue.common.bridge.listeners.LightStateListenerAdapter;
import com.philips.lighting.hue.common.services.HueServiceManager;

import java.util.List;

final class LightListener extends LightStateListenerAdapter {
    final DeviceManager owner;

    LightListener(DeviceManager deviceManager) {
        super();
        this.owner = deviceManager;
    }

    @Override
    public final void onLightsAdded(List list) {
        // The context lets updateDevices skip the refresh while a light search is running; when
        // the context is null it does nothing.
        owner.updateDevices(HueServiceManager.getContext(), false);
    }

    @Override
    public final void onLightsRemoved(List list) {
        owner.updateDevices(HueServiceManager.getContext(), false);
    }

}
