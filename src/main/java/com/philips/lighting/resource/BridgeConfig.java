package com.philips.lighting.resource;

import com.philips.lighting.model.Device2;

/**
 * A bridge configuration under its short accessor names: a() DHCP, b() link button, d() IP address,
 * e() MAC address, f() username, g() name, h() ZigBee channel, i() software version, j() model id,
 * k()/n() bridge id, l() bridge time, m() time zone, o() proxy port, p() whether the bridge is
 * reachable, q() portal services, r() gateway. Every model Device2 is one.
 */
public interface BridgeConfig {
    default Boolean getDhcp() {
        return self().dhcp;
    }

    default Boolean getLinkButton() {
        return self().linkButton != null ? self().linkButton : Boolean.FALSE;
    }

    default String d() {
        return self().ipAddress;
    }

    default String getMacAddress() {
        return self().macAddress;
    }

    default String getUsername() {
        return self().username;
    }

    default String g() {
        return self().name;
    }

    default Integer getZigbeeChannel() {
        return self().zigbeeChannel;
    }

    default String i() {
        return self().version;
    }

    default String getModelId() {
        return self().model;
    }

    default String k() {
        return self().uniqueId;
    }

    default String getDateTime() {
        return self().dateTime;
    }

    default String getTimeZone() {
        return self().timeZone;
    }

    default String n() {
        return self().uniqueId;
    }

    default Integer getProxyPort() {
        return self().proxyPort;
    }

    default boolean isReachable() {
        return self().reachable == null || self().reachable;
    }

    default String getPortalServices() {
        return self().portalServices == null ? null : String.valueOf(self().portalServices);
    }

    default String getGateway() {
        return self().gateway;
    }

    private Device2 self() {
        return (Device2) this;
    }
}
