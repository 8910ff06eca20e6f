/*
 * Applies rename, alert and sync requests to devices whose state is a MultiLight, looking up
 * matching records in the shared BridgeDataRepository. Rename and alert requests are ignored for
 * any other state type, and sync replaces the device's state with the repository scene that has
 * the same unique id.
 */
package com.philips.lighting.hue.common.device.state;

import com.philips.lighting.hue.common.bridge.BridgeDataRepository;
import com.philips.lighting.hue.common.pojos.Device;
import com.philips.lighting.hue.common.pojos.MultiLight;

import java.util.List;

/**
 * The Class GroupDeviceHandler.
 */
public final class GroupDeviceHandler extends BaseDeviceHandler
{

    /** The Constant INSTANCE. */
    private static GroupDeviceHandler INSTANCE = new GroupDeviceHandler();

    @Override
    public final void setName(Device pojo, String newName)
    {
        if (pojo.getState() instanceof MultiLight)
        {
            MultiLight multiLight = (MultiLight) pojo.getState();
            // The rename happens only when the repository knows a sensor with this unique id and
            // the name actually changes; equals is called on the current name, so that name must
            // not be null.
            if (BridgeDataRepository.getInstance().findSensor(multiLight.getUniqueId()) != null && !multiLight.getName().equals(newName))
            {
                multiLight.setName(newName);

                multiLight.isDeletable();
            }
        }
    }

    @Override
    public final void setAlert(Device pojo, boolean alert)
    {
        if (pojo.getState() instanceof MultiLight)
        {
            MultiLight multiLight = (MultiLight) pojo.getState();
            // Resolves to the base helper, which applies ALERT_LSELECT for true and ALERT_NONE for
            // false.
            setAlert(multiLight, alert);
        }

    }

    @Override
    public final Device syncDevice(Device pojo)
    {
        if (pojo.getState() != null)
        {
            // Unlike the other methods, this casts without an instanceof check, so a non-null
            // state must be a MultiLight.
            MultiLight local = (MultiLight) pojo.getState();
            List<MultiLight> scenes = BridgeDataRepository.getInstance().getScenes();
            // There is no break, so if several scenes share the id the last one wins; with no
            // match the state stays as it was.
            for (MultiLight scene : scenes)
            {
                if (local.getUniqueId().equals(scene.getUniqueId()))
                {
                    pojo.setState(scene);
                }
            }
        }

        return pojo;
    }

    @Override
    public final void setAlertOff(Device pojo, boolean alert)
    {
        if (pojo.getState() instanceof MultiLight)
        {
            MultiLight multiLight = (MultiLight) pojo.getState();
            setAlertOff(multiLight, alert);
        }
    }

}
