package com.philips.lighting.hue.views.devices;

import android.content.Context;

import java.util.List;

/**
 * A {@link DevicesProvider} implementation which decorates a {@link DevicesProvider} to ensure correct devices state.
 * 
 * This particularly ensures while devices are being searched they will not be marked as <code>unreachable</code>.
 */
final class DecoratedDevicesProvider implements DevicesProvider {

    final DeviceSelectionView view;
    final DevicesProvider provider;
    
    DecoratedDevicesProvider(final DeviceSelectionView view, final DevicesProvider provider) {
        this.view = view;
        this.provider = provider;
    }
    
    @Override
    public final List<DeviceItem> getDeviceItems(final Context context) {

        // Uses the view's context, not the one passed in.
        List<DeviceItem> items = provider.getDeviceItems(view.getContext());

        // Read once, so all items in one call see the same searching state.
        boolean searching = view.isSearching();

        for (DeviceItem item : items) {
            // Items are changed in place and only from unreachable to reachable; reachable items
            // are never marked unreachable.
            if (!item.isReachable() && searching) {
                item.setReachable(true);
            }
        }

        return items;
    }

    @Override
    public final void deleteSensorRules(final String deviceIdentifier, final List ruleList, final Context context, final DeletionCallback callback) {
        // Deletion is passed on unchanged.
        provider.deleteSensorRules(deviceIdentifier, ruleList, context, callback);
    }

}
