/*
 * Contract for converting a SensorResource to a c value, reading a raw List back from a c value,
 * and reporting supported operations.
 */
package com.philips.lighting.hue.sdk.clip;

import a.a.a.c;

import com.philips.lighting.sensor.SensorResource;

import java.util.List;

public interface SensorSerializer extends ClipResource {
    c serialize(SensorResource sensor);

    List deserialize(c jsonResponse);

    boolean supportsCreate();

    boolean supportsDelete();

    boolean supportsUpdate();

}
