/*
 * Serves whitelist calls with its own private sensor serializer. createEntry writes the entry's
 * name as the sensor serializer does and does not use the JSON input or the version bounds.
 * deserializeEntries returns the sensor list read from json and does not use the bridge id.
 */
package com.philips.lighting.hue.sdk.clip.serialisation;

import a.a.a.c;

import com.philips.lighting.hue.sdk.clip.WhitelistSerializer;
import com.philips.lighting.model.Schedule;
import com.philips.lighting.sensor.SensorResource;

import java.util.List;

/**
 * The entries callers handle through this serializer are sensors: they are read and written as the
 * sensor serializer does.
 */
public class PHWhitelistSerializer1 extends ResponseSerializer implements WhitelistSerializer {
    private final PHSensorSerializer1 sensors = new PHSensorSerializer1();

    @Override
    public c createEntry(SensorResource entry, String jsonInput, String minCLIPVersion, String maxCLIPVersion) {
        return sensors.serialize(entry);
    }

    @Override
    public List deserializeEntries(c json, String bridgeId) {
        return sensors.deserialize(json);
    }

    @Override
    public boolean supportsCreate() {
        return true;
    }

    @Override
    public boolean isEntryValid(Schedule schedule) {
        // Any non-null schedule counts as valid; nothing inside it is checked.
        return schedule != null;
    }

    @Override
    public boolean supportsDelete() {
        return true;
    }
}
