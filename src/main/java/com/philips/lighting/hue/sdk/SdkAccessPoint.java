package com.philips.lighting.hue.sdk;

/**
 * An access point: getIp() gives the IP address (stored in id), getUsername() the username (stored
 * in ipAddress). b() and c() keep their short names and hand on to getMacAddress() and
 * getBridgeId(), b(mac) and c(bridgeId) to setMacAddress(mac) and setCustomBridgeId(bridgeId).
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
