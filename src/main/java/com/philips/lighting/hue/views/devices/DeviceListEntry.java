/*
 * Pairs a fixed name with a members list and a subtitle, which stay null until set.
 */
package com.philips.lighting.hue.views.devices;

import java.util.List;

public final class DeviceListEntry {
    public final String name;
    public List members;
    public String subtitle;

    public DeviceListEntry(final String name) {
        this.name = name;
    }
}
