package com.philips.lighting.hue.common.device.state;

import com.philips.lighting.hue.common.pojos.Device;

/**
 * Operations on a device's state object, one implementation per kind of state. NO_OP is a shared
 * handler that ignores every call, and its syncDevice returns the device unchanged.
 */
public interface DeviceHandler
{

    /** An intance of null handler. */
    DeviceHandler NO_OP = new NoOpDeviceHandler();

    /**
     * Syncs the device state.
     * 
     * @param device
     *            The device
     * @return The device
     */
    Device syncDevice(Device device);

    /**
     * Sets the name.
     * 
     * @param device
     *            The device
     * @param newName
     *            The new name
     */
    void setName(Device device, String newName);

    /**
     * Sets the alert.
     * 
     * @param device
     *            The device
     * @param alert
     *            if set to <code>true</code> alert lselect, if set to <code>false</code> alert none
     */
    void setAlert(Device device, boolean alert);

    /**
     * Sets the alert off.
     * 
     * @param device
     *            The device
     * @param alert
     *            the alert flag
     */
    void setAlertOff(Device device, boolean alert);

}
