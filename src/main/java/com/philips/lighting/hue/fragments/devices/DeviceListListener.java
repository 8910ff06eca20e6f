/*
 * Sensor-programming listener that refreshes the DevicesFragment list when programming starts or
 * finishes. DevicesFragment registers it only for devices type 2.
 */
package com.philips.lighting.hue.fragments.devices;

import com.philips.lighting.hue.common.rules.ProgrammingListener;
import com.philips.lighting.hue.common.utilities.ViewUtils;

final class DeviceListListener
    implements ProgrammingListener
{
    final DevicesFragment fragment;

    DeviceListListener(DevicesFragment devicesfragment)
    {
        fragment = devicesfragment;
    }

    @Override
    public final void onProgrammingFinished()
    {
        ViewUtils.noOpD();
        // Passing false makes refreshDevicesList also scroll the list to its end.
        fragment.onChanged(false);
    }

    @Override
    public final void onSensorProgramStart(String s)
    {
        ViewUtils.noOpD();
        fragment.onChanged(false);
    }
}
