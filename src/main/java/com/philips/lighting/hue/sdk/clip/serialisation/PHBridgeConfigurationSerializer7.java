/*
 * Adds the model id and bridge id to the Device2 built further up the chain. Each is read only
 * when its key is present in the config, or in the top-level response when "config" is absent.
 */
package com.philips.lighting.hue.sdk.clip.serialisation;

import a.a.a.c;

import com.philips.lighting.model.Device2;

public class PHBridgeConfigurationSerializer7 extends PHBridgeConfigurationSerializer6 {
    @Override
    public Device2 deserialize(c jsonResponse) {
        Device2 bridge = super.deserialize(jsonResponse);
        if (bridge == null) {
            return null;
        }
        c jsonConfig = jsonResponse;
        if (jsonConfig.g("config")) {
            jsonConfig = jsonConfig.e("config");
        }
        if (jsonConfig.g("modelid")) {
            bridge.model = jsonConfig.f("modelid");
        }
        if (!jsonConfig.g("bridgeid")) {
            return bridge;
        }
        // The bridge id goes through setUniqueIdOverride rather than into a field, and a missing
        // key skips that call entirely.
        bridge.setUniqueIdOverride(jsonConfig.f("bridgeid"));
        return bridge;
    }
}
