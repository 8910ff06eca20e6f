/*
 * Contract for converting lights, light states, light names and schedules to c values and reading
 * lights back. It also includes a name lookup and capability flags that callers can check before
 * asking for an operation.
 */
package com.philips.lighting.hue.sdk.clip;

import a.a.a.c;

import com.philips.lighting.model.Light;
import com.philips.lighting.model.LightState;
import com.philips.lighting.model.Schedule;

import java.util.List;

public interface LightSerializer extends ClipResource {
    List mergeLists(List lightsList, List list);

    c serializeAll(List lightsList);

    List deserializeAll(c jsonResponse);

    c serializeSchedule(Schedule schedule);

    Light deserializeSensor(c jsonResponse);

    c serializeSensor(Light phHueSensor);

    /**
     * Has the same signature as NamedResourceSerializer.findByName, but this interface does not
     * extend that one.
     */
    List findByName(String name);

    c serialize(LightState lightState);

    c serializeName(Light light);

    c serializeUpdate(Light phHueSensor);

    boolean supportsCreate();

    boolean supportsDelete();

    boolean supportsUpdate();

    boolean supportsList();

    boolean supportsFilter();

    boolean isEnabled();

}
