package com.philips.lighting.hue.sdk.clip.serialisation;

import a.a.a.c;

import com.philips.lighting.model.Device2;

/**
 * Adds whether the bridge's portal services are on to what the parent reads and writes.
 */
public class PHBridgeConfigurationSerializer6 extends PHBridgeConfigurationSerializer5 {
    @Override
    public Device2 deserialize(c jsonResponse) {
        Device2 bridge = super.deserialize(jsonResponse);
        if (bridge == null) return null;
        c config = configOf(jsonResponse);
        // Also the "available" flag that LocalBridgeDelegator.installSoftwareUpdate reads before an update.
        if (config.g("portalservices")) bridge.portalServices = bridge.available = config.b("portalservices");
        return bridge;
    }

    @Override
    public c serialize(Device2 bridge) {
        c json = super.serialize(bridge);
        if (bridge.portalServices != null) json.b("portalservices", bridge.portalServices);
        return json;
    }
}
