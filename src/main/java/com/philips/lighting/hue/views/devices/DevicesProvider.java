package com.philips.lighting.hue.views.devices;

import android.content.Context;

import java.util.List;

/**
 * A {@link DevicesProvider} interface represents a collection of methods shared across all implementations of a particular provider to enable 
 * fetching devices and perform intended actions for the relating devices.
 */
public interface DevicesProvider {
    
    /**
     * A default <code>DevicesProvider</code> instance.
     */
    static DevicesProvider EMPTY = new EmptyDevicesProvider();
    
    
    /**
     * Returns the list of relevant devices a provider can make available to be displayed.
     * 
     * @param context A relevant {@link Context} to get a context sensitive list of devices.
     * @return The list of devices managed by the provider.
     */
    List<DeviceItem> getDeviceItems(Context context);

    /**
     * Deletes the device with the given identifier.
     * 
     * @param deviceIdentifier The identifier of device.
     * @param ruleList The list relevant to the device to act on.
     * @param context A relevant {@link Context}.
     * @param callback The deletion callback.
     */
    void deleteSensorRules(final String deviceIdentifier, final List ruleList, final Context context, final DeletionCallback callback);
}
