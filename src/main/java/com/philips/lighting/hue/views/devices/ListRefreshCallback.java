/*
 * When sensor rule deletion completes, tells the adapter's delete controller, as read at that
 * moment, that the items were reloaded.
 */
package com.philips.lighting.hue.views.devices;

final class ListRefreshCallback implements DeletionCallback {
    final DeviceListAdapter adapter;

    ListRefreshCallback(final DeviceListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onComplete() {
        this.adapter.deleteController.onItemsReloaded();
    }
}
