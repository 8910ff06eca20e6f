/*
 * Null-object DeviceHandler exposed as DeviceHandler.NO_OP: every setter ignores its input, and
 * syncDevice returns the given device unchanged.
 */
package com.philips.lighting.hue.common.device.state;

import com.philips.lighting.hue.common.pojos.Device;

/**
 * The Class NoOpDeviceHandler.
 */
final class NoOpDeviceHandler implements DeviceHandler
{

    @Override
    public final void setName(Device pojo, String newName)
    {
        // No-op
    }

    @Override
    public final void setAlert(Device pojo, boolean alert)
    {
        // No-op
    }

    @Override
    public final Device syncDevice(Device pojo)
    {
        return pojo;
    }

    @Override
    public final void setAlertOff(Device pojo, boolean alert)
    {
        // No-op
    }

}
