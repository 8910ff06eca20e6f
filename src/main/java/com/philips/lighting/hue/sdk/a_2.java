package com.philips.lighting.hue.sdk;

/**
 * An access point under its short accessor names: a is the IP address (stored in id), b the MAC
 * address, c the bridge id, d the username (stored in ipAddress).
 */
public class a_2 extends AccessPoint2 {

    public a_2() {
    }

    static a_2 of(AccessPoint2 point) {
        if (point == null || point instanceof a_2) return (a_2) point;
        a_2 copy = new a_2();
        copy.id = point.id;
        copy.ipAddress = point.ipAddress;
        copy.macAddress = point.macAddress;
        copy.setCustomBridgeId(point.getBridgeId());
        return copy;
    }

    public String a() {
        return getId();
    }

    public void a(String ip) {
        setId(ip);
    }

    public String b() {
        return getMacAddress();
    }

    public void b(String mac) {
        setMacAddress(mac);
    }

    public String c() {
        return getBridgeId();
    }

    public void c(String bridgeId) {
        setCustomBridgeId(bridgeId);
    }

    public String d() {
        return getIpAddress();
    }

    public void d(String username) {
        setIpAddress(username);
    }
}
