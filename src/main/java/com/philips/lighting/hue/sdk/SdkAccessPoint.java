package com.philips.lighting.hue.sdk;

/**
 * An access point: getIp() gives the IP address (stored in id), getUsername() the username (stored
 * in ipAddress).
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

    public String getUsername() {
        return getIpAddress();
    }

    public void setUsername(String username) {
        setIpAddress(username);
    }
}
