package com.philips.lighting.hue.views.devices;

import android.content.Context;

import java.util.Collections;
import java.util.List;

/**
 * A special {@link DevicesProvider} implementation to provide devices from an empty list.
 */
final class EmptyDevicesProvider implements DevicesProvider {
   
    @Override
    public final List<DeviceItem> getDeviceItems(final Context context) {
        // Returns the shared immutable empty list, so callers must not add to it.
        return Collections.emptyList();
    }

    /**
     * Does nothing, and the callback is never invoked.
     */
    @Override
    public final void deleteSensorRules(final String deviceIdentifier, final List ruleList, final Context context, final DeletionCallback callback) {
    }

}
