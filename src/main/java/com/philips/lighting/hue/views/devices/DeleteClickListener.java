/*
 * Handles a tap on a row's delete button: it finds the device matching the tapped item, sets that
 * device's category alert off with true, then asks the adapter's delete controller to delete the
 * item. It passes two actions, one to run on success and one on failure.
 */
package com.philips.lighting.hue.views.devices;

import android.view.View;

import com.philips.lighting.hue.common.bridge.DeviceManager;
import com.philips.lighting.hue.common.pojos.Device;

import java.util.List;

final class DeleteClickListener implements View.OnClickListener {
    final DeviceListAdapter adapter;

    DeleteClickListener(final DeviceListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(final View v) {
        final Object tag = v.getTag();
        if (tag != null) {
            final DeviceItem item = (DeviceItem) tag;
            Device device = null;
            // There is no break, so when several devices match, the last one with a non-null state
            // is used.
            for (final Device entry : (List<Device>) DeviceManager.getInstance().getDevices()) {
                if (entry.getSequenceNumber().equals(item.getId())) {
                    if (entry.getState() != null) {
                        device = entry;
                    }
                }
            }
            if (device != null) {
                device.getState().getCategory().setAlertOff(device, true);
            }
            this.adapter.deleteController.deleteItem(item, new DeleteSuccessAction(this, item), new DeleteFailureAction(this, item));
        }
    }
}
