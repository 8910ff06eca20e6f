/*
 * Runs when the delete controller reports a failed delete. It repeats the device lookup by item
 * id, keeping the last match that has a state, and calls setAlertOff with false to undo the true
 * set before deleting. The adapter's items are left untouched.
 */
package com.philips.lighting.hue.views.devices;

import com.philips.lighting.hue.common.bridge.DeviceManager;
import com.philips.lighting.hue.common.pojos.Device;

import java.util.List;

final class DeleteFailureAction implements Runnable {
    final DeleteClickListener parent;
    final DeviceItem item;

    DeleteFailureAction(final DeleteClickListener parent, final DeviceItem item) {
        this.parent = parent;
        this.item = item;
    }

    @Override
    public final void run() {
        Device device = null;
        for (final Device entry : (List<Device>) DeviceManager.getInstance().getDevices()) {
            if (entry.getSequenceNumber().equals(this.item.getId())) {
                if (entry.getState() != null) {
                    device = entry;
                }
            }
        }
        if (device != null) {
            device.getState().getCategory().setAlertOff(device, false);
        }
    }
}
