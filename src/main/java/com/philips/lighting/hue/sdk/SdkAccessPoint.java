package com.philips.lighting.hue.sdk;

/**
 * An access point under its short accessor names: a is the IP address (stored in id), b the MAC
 * address, c the bridge id, d the username (stored in ipAddress).
 */
public class SdkAccessPoint extends AccessPoint2 {

    public SdkAccessPoint() {
    }

    static SdkAccessPoint of(AccessPoint2 point) {
        if (point == null || point instanceof SdkAccessPoint) return (SdkAccessPoint) point;
        SdkAccessPoint copy = new SdkAccessPoint();
        copy.id = point.id;
        copy.ipAddress = point.ipAddress;
        copy.macAddress = point.macAddress;
        copy.setCustomBridgeId(point.getBridgeId());
        return copy;
    }

    public String getIp() {
        return getId();
    }

    public void setIp(String ip) {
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

    public String getUsername() {
        return getIpAddress();
    }

    public void setUsername(String username) {
        setIpAddress(username);
    }
}
