package com.philips.lighting.a;

import com.philips.lighting.model.Device2;

/**
 * A bridge configuration under its short accessor names: a() DHCP, b() link button, d() IP address,
 * e() MAC address, f() username, g() name, h() ZigBee channel, i() software version, j() model id,
 * k()/n() bridge id, l() bridge time, m() time zone, o() proxy port, p() whether the bridge is
 * reachable, q() portal services, r() gateway.
 */
public class d extends Device2 {
    public Boolean linkButton;
    public String dateTime;

    public Boolean a() {
        return dhcp;
    }

    public Boolean b() {
        return linkButton != null ? linkButton : Boolean.FALSE;
    }

    public String d() {
        return ipAddress;
    }

    public String e() {
        return macAddress;
    }

    public String f() {
        return username;
    }

    public String g() {
        return name;
    }

    public Integer h() {
        return zigbeeChannel;
    }

    public String i() {
        return version;
    }

    public String j() {
        return model;
    }

    public String k() {
        return uniqueId;
    }

    public String l() {
        return dateTime;
    }

    public String m() {
        return timeZone;
    }

    public String n() {
        return uniqueId;
    }

    public Integer o() {
        return proxyPort;
    }

    public boolean p() {
        return reachable == null || reachable;
    }

    public String q() {
        return portalServices == null ? null : String.valueOf(portalServices);
    }

    public String r() {
        return gateway;
    }
}
