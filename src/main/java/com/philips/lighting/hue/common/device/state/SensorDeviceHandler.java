/*
 * Handles devices whose state is a MultiLightSource, resolving them against the schedules and
 * scenes kept in BridgeDataRepository. A rename goes to the light source with the same unique id
 * inside the scene found through parseLightNumber(), so the renamed object is the one held in that
 * scene, which may not be the device's own state object. Alert calls refresh the device state from
 * the repository schedule with the same unique id before applying the alert, and sync replaces the
 * state with that schedule.
 */
package com.philips.lighting.hue.common.device.state;

import com.philips.lighting.hue.common.bridge.BridgeDataRepository;
import com.philips.lighting.hue.common.pojos.Device;
import com.philips.lighting.hue.common.pojos.MultiLight;
import com.philips.lighting.hue.common.pojos.MultiLightSource;

import java.util.List;

/**
 * The Class SensorDeviceHandler.
 */
public final class SensorDeviceHandler extends BaseDeviceHandler
{

    /** The Constant INSTANCE. */
    private static SensorDeviceHandler INSTANCE = new SensorDeviceHandler();

    /**
     * Gets the single instance of SensorDeviceHandler.
     * 
     * @return single instance of SensorDeviceHandler
     */
    public static SensorDeviceHandler getInstance()
    {
        return INSTANCE;
    }

    @Override
    public final void setName(Device pojo, String newName)
    {
        if (pojo.getState() instanceof MultiLightSource)
        {
            MultiLightSource schedule = (MultiLightSource) pojo.getState();
            // Either lookup can come back empty: if no scene matches the parsed number, or that
            // scene has no light source with this unique id, nothing changes.
            MultiLight sceneForDimmer = BridgeDataRepository.getInstance().findScene(schedule.parseLightNumber());
            if (sceneForDimmer != null)
            {
                MultiLightSource lightSource = sceneForDimmer.findLightSource(schedule.getUniqueId());
                // Also skipped when the name is unchanged, and the existing name must not be null.
                if (lightSource != null && !lightSource.getName().equals(newName))
                {
                    lightSource.setName(newName);

                    lightSource.isDeletable();
                }
            }
        }
    }

    @Override
    public final void setAlert(Device pojo, boolean alert)
    {
        if (pojo.getState() instanceof MultiLightSource)
        {
            MultiLightSource schedule = (MultiLightSource) pojo.getState();

            List<MultiLightSource> schedules = BridgeDataRepository.getInstance().getSchedules();
            for (MultiLightSource sched : schedules)
            {
                // The first match wins and the loop stops; with no match the alert is applied to
                // the state as it is.
                if (sched.getUniqueId().equals(schedule.getUniqueId()))
                {
                    schedule.applyState(sched.getLightState());
                    break;
                }
            }
            setAlert(schedule, alert);
        }

    }

    @Override
    public final Device syncDevice(Device pojo)
    {
        if (pojo.getState() != null)
        {
            // Casts without a type check, so a non-null state must be a MultiLightSource.
            MultiLightSource schedule = (MultiLightSource) pojo.getState();
            List<MultiLightSource> schedules = BridgeDataRepository.getInstance().getSchedules();
            // There is no break here, unlike the alert methods, so if two schedules share an id
            // the last one becomes the state.
            for (MultiLightSource sched : schedules)
            {
                if (schedule.getUniqueId().equals(sched.getUniqueId()))
                {
                    pojo.setState(sched);
                }
            }
        }

        return pojo;
    }

    @Override
    public final void setAlertOff(Device pojo, boolean alert)
    {
        if (pojo.getState() instanceof MultiLightSource)
        {
            MultiLightSource schedule = (MultiLightSource) pojo.getState();

            List<MultiLightSource> schedules = BridgeDataRepository.getInstance().getSchedules();
            for (MultiLightSource sched : schedules)
            {
                if (sched.getUniqueId().equals(schedule.getUniqueId()))
                {
                    schedule.applyState(sched.getLightState());
                    break;
                }
            }
            // Uses the same refresh as setAlert, then the base setAlertOff, which maps true to
            // ALERT_LSELECT and false to ALERT_NONE.
            setAlertOff(schedule, alert);
        }
    }
}
