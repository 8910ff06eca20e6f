/*
 * Adds the Zigbee channel to the Device2 built by PHBridgeConfigurationSerializer3, but only when
 * the key is present.
 */
package com.philips.lighting.hue.sdk.clip.serialisation;

import a.a.a.c;

import com.philips.lighting.model.Device2;

public class PHBridgeConfigurationSerializer4 extends PHBridgeConfigurationSerializer3 {
    @Override
    public Device2 deserialize(c jsonResponse) {
        Device2 bridge = super.deserialize(jsonResponse);
        // A null bridge from the chain stops parsing and is passed up as null.
        if (bridge == null) {
            return null;
        }
        c jsonConfig = jsonResponse;
        // Tests for the key with g before calling e, so a response without "config" is read at its
        // top level.
        if (jsonConfig.g("config")) {
            jsonConfig = jsonConfig.e("config");
        }
        if (jsonConfig.g("zigbeechannel")) {
            bridge.zigbeeChannel = jsonConfig.c("zigbeechannel");
        }
        return bridge;
    }
}
