/*
 * Contract for building an entry from a SensorResource, a string and a pair of version strings,
 * reading entries for a bridge id, checking a Schedule, and reporting supported operations.
 */
package com.philips.lighting.hue.sdk.clip;

import a.a.a.c;

import com.philips.lighting.model.Schedule;
import com.philips.lighting.sensor.SensorResource;

import java.util.List;

public interface WhitelistSerializer extends ClipResource {
    c createEntry(SensorResource whitelistEntry, String jsonInput, String minCLIPVersion, String maxCLIPVersion);

    List deserializeEntries(c jsonInput, String bridgeId);

    boolean supportsCreate();

    boolean isEntryValid(Schedule schedule);

    boolean supportsDelete();
}
