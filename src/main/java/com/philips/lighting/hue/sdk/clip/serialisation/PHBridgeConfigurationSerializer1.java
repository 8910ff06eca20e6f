/*
 * Turns a bridge configuration response into a Device2, and a Device2 back into a request body.
 * deserialize, getTimeZone and getLocalTime all go through configOf, so each accepts either a full
 * state holding a "config" member or the configuration alone. serialize writes only the settable
 * name and network fields, and only those that are non-null, so a partly filled Device2 changes
 * just those settings. Values such as mac, UTC time and swversion are read but never written.
 */
package com.philips.lighting.hue.sdk.clip.serialisation;

import a.a.a.c;

import com.philips.lighting.hue.sdk.clip.ConfigurationSerializer;
import com.philips.lighting.model.Device2;

/**
 * Reads the bridge configuration (under "config" in a full state, or on its own) and writes the
 * changeable part of it: name and network settings. The later serializers of this line add fields.
 */
public class PHBridgeConfigurationSerializer1 extends ResponseSerializer implements ConfigurationSerializer {

    /**
     * When the "config" lookup yields null, the input itself is taken as the configuration.
     */
    static c configOf(c json) {
        c config = json.m("config");
        return config != null ? config : json;
    }

    @Override
    public Device2 deserialize(c jsonResponse) {
        c config = configOf(jsonResponse);
        Device2 bridge = new Device2();
        // The link button, dhcp and proxy port are set only when their keys are present, so
        // otherwise they keep the Device2 defaults. The string fields are assigned whether or not
        // their keys exist.
        if (config.g("linkbutton")) bridge.linkButton = config.b("linkbutton");
        bridge.dateTime = config.n("UTC");
        bridge.name = config.n("name");
        bridge.macAddress = config.n("mac");
        bridge.ipAddress = config.n("ipaddress");
        bridge.netmask = config.n("netmask");
        bridge.gateway = config.n("gateway");
        if (config.g("dhcp")) bridge.dhcp = config.b("dhcp");
        bridge.proxyAddress = config.n("proxyaddress");
        if (config.g("proxyport")) bridge.proxyPort = config.c("proxyport");
        bridge.version = config.n("swversion");
        return bridge;
    }

    @Override
    public c serialize(Device2 bridge) {
        c json = new c();
        if (bridge.name != null) json.b("name", bridge.name);
        if (bridge.ipAddress != null) json.b("ipaddress", bridge.ipAddress);
        if (bridge.netmask != null) json.b("netmask", bridge.netmask);
        if (bridge.gateway != null) json.b("gateway", bridge.gateway);
        if (bridge.dhcp != null) json.b("dhcp", bridge.dhcp);
        if (bridge.proxyAddress != null) json.b("proxyaddress", bridge.proxyAddress);
        if (bridge.proxyPort != null) json.b("proxyport", bridge.proxyPort);
        return json;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public String getTimeZone(c jsonObject) {
        return configOf(jsonObject).n("timezone");
    }

    @Override
    public String getLocalTime(c jsonObject) {
        return configOf(jsonObject).n("localtime");
    }
}
