/*
 * Handles devices whose state is a Light, using the sensor list held by LightCacheManager as the
 * current view of the bridge. Alert calls first copy the cached light state onto the device's
 * Light, matched by unique id, and then apply the alert. Sync swaps in the cached object matched
 * by sequence number. getInstance hands out one shared instance created when the class loads.
 */
package com.philips.lighting.hue.common.device.state;

import com.philips.lighting.hue.common.bridge.DatabaseManager;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.pojos.Device;
import com.philips.lighting.hue.common.pojos.Light;

import java.util.List;

/**
 * The Class LightDeviceHandler.
 */
public final class LightDeviceHandler extends BaseDeviceHandler
{

    /** The Constant INSTANCE. */
    private static LightDeviceHandler INSTANCE = new LightDeviceHandler();

    /**
     * Gets the single instance of LightDeviceHandler.
     * 
     * @return single instance of LightDeviceHandler
     */
    public static LightDeviceHandler getInstance()
    {
        return INSTANCE;
    }

    @Override
    public final void setAlert(Device pojo, boolean alert)
    {
        if (pojo.getState() instanceof Light)
        {
            Light sensor = (Light) pojo.getState();
            List<Light> cachedSensors = LightCacheManager.getInstance().getCachedSensors();
            // Stops at the first cached entry with the same unique id; if none matches, the alert
            // is applied to the state as it already is.
            for (Light cachedSensor : cachedSensors)
            {
                if (cachedSensor.getUniqueId().equals(sensor.getUniqueId()))
                {
                    sensor.applyState(cachedSensor.getLightState());
                    break;
                }
            }

            setAlert(sensor, alert);
        }
    }

    @Override
    public final void setName(Device pojo, final String newName)
    {
        if (pojo.getState() instanceof Light)
        {
            Light sensor = (Light) pojo.getState();
            // Renaming is skipped when the name is unchanged, and the current name must not be
            // null.
            if (!sensor.getName().equals(newName))
            {
                sensor.setName(newName);
                sensor.isValid();
                sensor.isDeletable();
            }
        }
    }

    @Override
    public final Device syncDevice(Device pojo)
    {
        if (pojo.getState() != null)
        {
            // Casts without a type check, so a non-null state must be a Light.
            Light local = (Light) pojo.getState();
            List<Light> sensors = LightCacheManager.getInstance().getCachedSensors();
            for (Light sensor : sensors)
            {
                // Every cached sensor gets its database row id written back, not only the matching
                // one, so this loop also updates the shared cache.
                sensor.setId(Long.valueOf(DatabaseManager.getLightId(sensor)));
                // Matched by sequence number rather than unique id, and with no break the last
                // match wins.
                if (local.getSequenceNumber().equals(sensor.getSequenceNumber()))
                {
                    pojo.setState(sensor);
                }
            }
        }

        return pojo;
    }

    @Override
    public final void setAlertOff(Device pojo, boolean alert)
    {
        if (pojo.getState() instanceof Light)
        {
            Light sensor = (Light) pojo.getState();
            List<Light> cachedSensors = LightCacheManager.getInstance().getCachedSensors();
            for (Light cachedSensor : cachedSensors)
            {
                if (cachedSensor.getUniqueId().equals(sensor.getUniqueId()))
                {
                    sensor.applyState(cachedSensor.getLightState());
                    break;
                }
            }

            // The base setAlertOff uses the same mapping as setAlert: true gives ALERT_LSELECT and
            // false gives ALERT_NONE.
            setAlertOff(sensor, alert);
        }
    }

}
