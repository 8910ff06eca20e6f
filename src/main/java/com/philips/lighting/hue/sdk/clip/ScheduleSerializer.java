package com.philips.lighting.hue.sdk.clip;

import a.a.a.c;

import com.philips.lighting.model.Schedule;

import java.util.List;

/**
 * Builds a request from a name alone or from a full Schedule with the address and method of its
 * command, and reads the bridge's schedules.
 */
public interface ScheduleSerializer extends ClipResource {
    c createFromName(String name);

    c serialize(Schedule schedule, String address, String method, String version);

    List deserialize(c jsonObject, String version);

    boolean isValid();
}
