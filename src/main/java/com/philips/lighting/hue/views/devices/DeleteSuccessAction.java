/*
 * Runs after a successful delete. It calls setAlertOff with false on the matching device and
 * removes the item, plus every item sharing its group key, from the adapter. It then records their
 * ids in the store, asks the filter to delete their sensor rules, and tells the controller and the
 * list to update.
 */
package com.philips.lighting.hue.views.devices;

import com.philips.lighting.hue.common.bridge.DeviceManager;
import com.philips.lighting.hue.common.pojos.Device;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

final class DeleteSuccessAction implements Runnable {
    final DeleteClickListener parent;
    final DeviceItem item;

    DeleteSuccessAction(final DeleteClickListener parent, final DeviceItem item) {
        this.parent = parent;
        this.item = item;
    }

    @Override
    public final void run() {
        final DeviceListAdapter adapter = this.parent.adapter;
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

        final String groupKey = this.item.getGroupKey();
        final boolean hasGroup = !groupKey.equals("");
        final List list = new ArrayList(hasGroup ? 2 : 1);

        list.add(this.item.getNumericId());
        // Removing the tapped item before the loop keeps the loop from adding its id a second
        // time.
        adapter.items.remove(this.item);
        if (hasGroup) {
            // The cast requires items to be a CopyOnWriteArrayList; its iterator walks a snapshot,
            // so items can be removed inside the loop.
            for (final DeviceItem item : (CopyOnWriteArrayList<DeviceItem>) adapter.items) {
                if (item.getGroupKey().equals(groupKey)) {
                    adapter.items.remove(item);
                    list.add(item.getNumericId());
                }
            }
        }

        adapter.store.storeDevices(list);
        // Example: group key "g" names the request "g", while an ungrouped item whose numeric id
        // is "7" names it "7".
        final RemovalRequest removal = new RemovalRequest(adapter, hasGroup ? groupKey : (String) list.get(0), list);
        adapter.filter.deleteSensorRules(removal.groupName, removal.deviceNames, adapter.context, new ListRefreshCallback(adapter));

        adapter.deleteController.onItemsRemoved();
        adapter.notifyDataSetChanged();
    }
}
