/*
 * Contract for turning a Device2 into a c value and back, reading time zone and local time strings
 * from a c value, and reporting an enabled flag.
 */
package com.philips.lighting.hue.sdk.clip;

import a.a.a.c;

import com.philips.lighting.model.Device2;

public interface ConfigurationSerializer extends ClipResource {
    c serialize(Device2 bridge);

    Device2 deserialize(c jsonResponse);

    boolean isEnabled();

    String getTimeZone(c jsonObject);

    String getLocalTime(c jsonObject);

}
