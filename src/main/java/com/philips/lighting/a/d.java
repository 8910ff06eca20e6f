package com.philips.lighting.a;

import com.philips.lighting.model.Device2;

/**
 * A bridge configuration under its short accessor names: a() DHCP, b() link button, d() IP address,
 * e() MAC address, f() username, g() name, h() ZigBee channel, i() software version, j() model id,
 * k()/n() bridge id, l() bridge time, m() time zone, o() proxy port, p() whether the bridge is
 * reachable, q() portal services, r() gateway. Every model Device2 is one.
 */
public interface d {
    default Boolean a() {
        return self().dhcp;
    }

    default Boolean b() {
        return self().linkButton != null ? self().linkButton : Boolean.FALSE;
    }

    default String d() {
        return self().ipAddress;
    }

    default String e() {
        return self().macAddress;
    }

    default String f() {
        return self().username;
    }

    default String g() {
        return self().name;
    }

    default Integer h() {
        return self().zigbeeChannel;
    }

    default String i() {
        return self().version;
    }

    default String j() {
        return self().model;
    }

    default String k() {
        return self().uniqueId;
    }

    default String l() {
        return self().dateTime;
    }

    default String m() {
        return self().timeZone;
    }

    default String n() {
        return self().uniqueId;
    }

    default Integer o() {
        return self().proxyPort;
    }

    default boolean p() {
        return self().reachable == null || self().reachable;
    }

    default String q() {
        return self().portalServices == null ? null : String.valueOf(self().portalServices);
    }

    default String r() {
        return self().gateway;
    }

    private Device2 self() {
        return (Device2) this;
    }
}
