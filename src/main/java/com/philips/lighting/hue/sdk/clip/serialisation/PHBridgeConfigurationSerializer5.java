/*
 * Adds the Zigbee channel to the output of PHBridgeConfigurationSerializer4, and leaves it out
 * when the bridge has none.
 */
package com.philips.lighting.hue.sdk.clip.serialisation;

import a.a.a.c;

import com.philips.lighting.model.Device2;

public class PHBridgeConfigurationSerializer5 extends PHBridgeConfigurationSerializer4 {
    @Override
    public c serialize(Device2 bridge) {
        c json = super.serialize(bridge);
        if (bridge.zigbeeChannel != null) {
            json.a("zigbeechannel", bridge.zigbeeChannel);
        }
        return json;
    }
}
