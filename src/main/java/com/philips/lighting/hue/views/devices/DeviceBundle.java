/*
 * Holds a rule, a set of ids, a light collection, an item group, a user name and a token in final
 * public fields. Each is assigned once in the constructor, and the Set reference is stored as
 * given.
 */
package com.philips.lighting.hue.views.devices;

import com.philips.lighting.model.ItemGroup;
import com.philips.lighting.model.rule.Rule;
import com.philips.lighting.hue.common.pojos.LightCollection;

import java.util.Set;

public final class DeviceBundle {
    public final Rule bridge;
    public final Set ids;
    public final LightCollection group;
    public final ItemGroup config;
    public final String userName;
    public final String token;

    public DeviceBundle(final Rule bridge, final Set ids, final LightCollection group, final ItemGroup config, final String userName, final String token) {
        this.bridge = bridge;
        this.ids = ids;
        this.group = group;
        this.userName = userName;
        this.token = token;
        this.config = config;
    }
}
