/*
 * Extends PHBridgeConfigurationSerializer1 with time zone, local time and API version. deserialize
 * lets the superclass build the Device2 and then copies three strings onto it. serialize adds the
 * time zone to the superclass output.
 */
package com.philips.lighting.hue.sdk.clip.serialisation;

import a.a.a.c;

import com.philips.lighting.model.Device2;

public class PHBridgeConfigurationSerializer2 extends PHBridgeConfigurationSerializer1 {
    @Override
    public Device2 deserialize(c jsonResponse) {
        Device2 bridge = super.deserialize(jsonResponse);
        try {
            // Reads from the value m gives for "config", or from the whole response when that is
            // null.
            c jsonConfig = jsonResponse.m("config");
            if (jsonConfig == null) {
                jsonConfig = jsonResponse;
            }
            if (jsonConfig == null) {
                return bridge;
            }
            String timezone = jsonConfig.n("timezone");
            String localTime = jsonConfig.n("localtime");
            String apiversion = jsonConfig.n("apiversion");
            // A null superclass result is returned unchanged, so the three strings are read and
            // then dropped.
            if (bridge != null) {
                bridge.timeZone = timezone;
                // The local time is stored in the description field.
                bridge.description = localTime;
                bridge.apiVersion = apiversion;
                return bridge;
            }
            return bridge;
        } catch (Exception e) {
            // Any exception is logged through addEntry together with the config value, and the
            // superclass result is still returned instead of the exception being thrown.
            addEntry(60, "", "Config unparsable due to error: " + e.getMessage(), jsonResponse.m("config"));
            return bridge;
        }
    }

    @Override
    public c serialize(Device2 bridge) {
        c json = super.serialize(bridge);
        // A null or empty time zone is left out of the output rather than written blank.
        if (bridge.timeZone != null && bridge.timeZone.length() > 0) {
            json.b("timezone", bridge.timeZone);
        }
        return json;
    }
}
