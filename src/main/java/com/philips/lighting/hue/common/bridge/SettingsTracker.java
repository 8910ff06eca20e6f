/*
 * Static helpers that turn settings changes into analytics events through AppAnalytics: one event
 * per deleted light, one for rules deleted for a sensor, and one for a newly added sensor. Sensor
 * event names come from SwitchEventMessages.formatSwitchMessage, built from a code and the sensor
 * type.
 */
package com.philips.lighting.hue.common.bridge;

import com.philips.lighting.sensor.SensorResource;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.rules.SensorType;
import com.philips.lighting.hue.prefs.SwitchEventMessages;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SettingsTracker
{
    /**
     * Sensor names already reported by trackDeviceAdded; static and never cleared, so it lasts as
     * long as the class.
     */
    private static final Set reportedIds = new HashSet();

    public static void trackDeletedLights(List list)
    {
        for (Light light : (List<Light>) list)
        {
            Map<String, String> hashMap = new HashMap<>();

            String s = AppAnalytics.getModelDisplayName(light.getModelId());
            hashMap.put("lampType", s);

            // A null reachability is reported as NO.
            hashMap.put("reachable", light.getReachable() != null && light.getReachable().booleanValue() ? "YES" : "NO");

            AppAnalytics.getInstance();
            AppAnalytics.logEvent("Settings_LightDeleted", hashMap);
        }
    }

    public static void trackRulesDeleted(SensorResource sensorresource, int i)
    {
        Map<String,String> params = new HashMap<String,String>();

        params.put("devType", AppAnalytics.getSensorModelName(sensorresource.modelId));

        // The count is sent as a decimal string, so 3 becomes "3".
        params.put("nrRulesDeleted", String.valueOf(i));

        AppAnalytics.getInstance();
        AppAnalytics.logEvent(SwitchEventMessages.formatSwitchMessage(9, SensorType.fromSensor(sensorresource)), params);
    }

    // Reports each sensor only once per process
    public static void trackDeviceAdded(SensorResource sensorresource, SensorType sensortype)
    {
        // Null sensors and the Unknown type are skipped, as is any name already in reportedIds.
        if (sensorresource == null || sensortype == SensorType.Unknown || reportedIds.contains(sensorresource.getName()))
        {
            return;
        }
        else
        {
            // The name is recorded before the event is logged, so it counts as reported even if
            // logging throws.
            reportedIds.add(sensorresource.getName());

            AppAnalytics.getInstance();

            String s = SwitchEventMessages.formatSwitchMessage(0, sensortype);
            String key = "type";
            String value = AppAnalytics.getSensorModelName(sensorresource.modelId);

            AppAnalytics.logSingleParamEvent(s,key,value);
            return;
        }
    }
}
