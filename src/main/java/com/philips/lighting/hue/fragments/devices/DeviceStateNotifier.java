/*
 * Main-thread task posted by DevicePollTask that pushes one switch's active flag, keyed by its
 * alias, into the poller's device view.
 */
package com.philips.lighting.hue.fragments.devices;

import com.philips.lighting.sensor.SensorResource;

final class DeviceStateNotifier
    implements Runnable
{
    final boolean connected;
    final SensorResource device;
    final DevicePollTask poller;

    DeviceStateNotifier(DevicePollTask devicepolltask, SensorResource sensorresource, boolean flag)
    {
        poller = devicepolltask;
        device = sensorresource;
        connected = flag;
    }

    @Override
    public final void run()
    {
        // Skips the update when the poller holds no view.
        if (poller.devicesView != null)
        {
            poller.devicesView.setDeviceState(device.getAlias(), connected);
        }
    }
}
