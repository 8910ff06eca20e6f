package com.philips.lighting.hue.common.device.state;

import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.wrappers.sdk.AlertType;

/**
 * The Class BaseDeviceHandler.
 */
public abstract class BaseDeviceHandler implements DeviceHandler
{

    /**
     * Sets the sensor alert.
     * 
     * @param sensor
     *            The sensor
     * @param alert
     *            if set to <code>true</code> alert lselect, if set to <code>false</code> alert none
     */
    protected static void setAlert(Light sensor, boolean alert)
    {
        // true maps to the lselect alert and false to none. The chosen alert is applied through
        // Light.applyBridgeState.
        Light.applyBridgeState(sensor, alert ? AlertType.ALERT_LSELECT : AlertType.ALERT_NONE);
    }

    /**
     * Sets the sensor alert off.
     * 
     * @param sensor
     *            The sensor
     * @param alert
     *            if set to <code>true</code> alert lselect, if set to <code>false</code> alert none
     */
    protected static void setAlertOff(Light sensor, boolean alert)
    {
        // Uses the same mapping as setAlert: true gives lselect and false gives none.
        Light.applyBridgeState(sensor, alert ? AlertType.ALERT_LSELECT : AlertType.ALERT_NONE);
    }

}
