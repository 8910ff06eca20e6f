package com.philips.lighting.hue.sdk.clip;

import a.a.a.c;

import com.philips.lighting.model.Schedule;

import java.util.List;

/**
 * Builds a request from a name alone or from a full Schedule.
 */
public interface ScheduleSerializer extends ClipResource {
    c createFromName(String name);

    c serialize(Schedule schedule);

    List deserialize(c jsonObject);

    boolean isValid();
}
