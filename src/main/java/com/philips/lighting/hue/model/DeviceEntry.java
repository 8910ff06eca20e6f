/*
 * Plain holder for a named settings entry with its SettingsItem type, fixed at construction, an
 * enabled flag and a SettingsItemType owner; the constructor leaves description and the ZoneSize
 * priority null, and they can be set on the public fields.
 */
package com.philips.lighting.hue.model;

import com.philips.lighting.hue.scene.settings.SettingsItem;
import com.philips.lighting.hue.scene.settings.SettingsItemType;
import com.philips.lighting.hue.scene.settings.ZoneSize;

public final class DeviceEntry
    {
    public final SettingsItem type;
    public String description;
    public String name = null;
    public SettingsItemType owner = null;
    public boolean enabled = false;
    public ZoneSize priority;

    public DeviceEntry( final String name, final SettingsItem type, final boolean enabled, final SettingsItemType owner )
        {
        this.name = name;
        this.type = type;
        this.owner = owner;
        this.enabled = enabled;
        }
    }
