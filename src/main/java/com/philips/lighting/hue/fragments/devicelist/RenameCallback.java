/*
 * Receives the name typed in the rename popup for one device. It truncates the name to the byte
 * limit, reports it to the device change listener and redraws the list held by the click listener.
 */
package com.philips.lighting.hue.fragments.devicelist;

import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.navigation.StringCallback;
import com.philips.lighting.hue.views.devices.DeviceChangeListener;

final class RenameCallback implements StringCallback
{
    RenameCallback(RenameDeviceClickListener outer, DeviceChangeListener listener, long deviceId)
    {
        this.outer = outer;
        this.listener = listener;
        this.deviceId = deviceId;
    }

    @Override
    public final void onValue(String text)
    {
        String newName = ViewUtils.truncateToMaxBytes(text);

        listener.onRenamed(deviceId, newName);
        // The list is refreshed after the listener is told, so that it can show the new name.
        outer.deviceList.refreshList();
    }

    final DeviceChangeListener listener;
    final RenameDeviceClickListener outer;
    final long deviceId;
}
