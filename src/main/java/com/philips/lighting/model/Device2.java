package com.philips.lighting.model;

/**
 * The configuration of a bridge as the bridge reports it and as it is sent back in a change.
 * A field left null is not part of a change.
 */
public class Device2 implements com.philips.lighting.resource.BridgeConfig
{
    public String name;
    public String macAddress;
    public String model;
    public String code;
    public String version;
    public Integer rssi;
    public String firmware;
    public String bridgeId;
    public String manufacturer;
    public Boolean reachable;
    public Boolean available;
    public String label;
    public String uniqueId;
    public String description;
    public Integer priority;
    public String apiVersion;
    public String ipAddress;
    public String netmask;
    public String gateway;
    public Boolean dhcp;
    public String proxyAddress;
    public Integer proxyPort;
    public Boolean portalServices;
    public Integer zigbeeChannel;
    public String timeZone;
    /** The user name the app is known to the bridge by. */
    public String username;
    /** The software update state. */
    public SoftwareUpdate active;
    /** Whether the bridge is factory new. */
    public boolean active2;
    /** The id of the bridge this one replaces. */
    public String info;
    public MigrationStatus migration;
    public Boolean linkButton;
    public String dateTime;

    public String getName() { return name; }
    public String getVersion() { return version; }
    public String getFirmware() { return firmware; }
    public void setFirmware(String firmware) { this.firmware = firmware; }
    public String getUtcDateTime() { return dateTime; }
    public void setUtcDateTime(String utcDateTime) { this.dateTime = utcDateTime; }
    public String getUniqueId() { return uniqueId; }
    public void setUniqueIdOverride(String uniqueId) { this.uniqueId = uniqueId; }
    public String getIpAddress() { return ipAddress; }
    public SoftwareUpdate getState() { return active; }
    public void setState(SoftwareUpdate state) { this.active = state; }

    private Object[] values()
    {
        return new Object[] { name, macAddress, model, code, version, rssi, firmware, bridgeId, manufacturer, reachable,
                available, label, uniqueId, description, priority, apiVersion, ipAddress, netmask, gateway, dhcp,
                proxyAddress, proxyPort, portalServices, zigbeeChannel, timeZone, username, active, Boolean.valueOf(active2), info };
    }

    public int hashCode()
    {
        return java.util.Arrays.hashCode(values());
    }

    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (!(obj instanceof Device2))
            return false;
        return java.util.Arrays.equals(values(), ((Device2) obj).values());
    }
}
