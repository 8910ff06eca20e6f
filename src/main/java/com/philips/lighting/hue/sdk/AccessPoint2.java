/*
 * Holds one bridge endpoint found on the network: its id, IP address and MAC address, plus an
 * optional bridge id set by the caller. getBridgeId prefers that custom id and otherwise derives
 * one from the MAC. equals and hashCode use only id, MAC and IP, so two points that differ only in
 * custom bridge id compare equal.
 */
package com.philips.lighting.hue.sdk;

public class AccessPoint2
{
    /**
     * setCustomBridgeId stores this upper-cased, and when it is non-null it wins over the
     * MAC-derived id.
     */
    private String customBridgeId;
    public String ipAddress;
    public String id;
    public String macAddress;
    
    public final String getId() {
		return this.id;
    }
    
    public final void setId(final String id) {
        this.id = id;
    }
    
    public final String getMacAddress() {
        // The MAC is upper-cased only on read and keeps its stored case. equals compares the
        // stored value, so "aa:bb:cc:dd:ee:ff" and "AA:BB:CC:DD:EE:FF" are unequal there, though
        // this getter returns the same text for both.
        final String macAddress = this.macAddress;
        String toUpperCase = null;
        if (macAddress != null) {
            toUpperCase = this.macAddress.toUpperCase();
        }
        return toUpperCase;
    }
    
    public final void setMacAddress(final String macAddress) {
        this.macAddress = macAddress;
    }
    
    public final String getBridgeId() {
    	String result;
        if (this.customBridgeId != null) {
            result = this.customBridgeId;
        }
        else if (this.macAddress == null) {
            result = null;
        }
        else {
            // A 12-digit MAC becomes a bridge id by inserting "FFFE" in the middle
        	String uuidString = this.macAddress.replace(":", "");
            // Example: "AA:BB:CC:DD:EE:FF" strips to 12 characters and becomes "AABBCCFFFEDDEEFF".
            if (uuidString.length() == 12) {
            	uuidString = uuidString.substring(0, 6) + "FFFE" + uuidString.substring(6);
                result = uuidString.toUpperCase();
            }
            else {
                // Any other length returns the MAC exactly as stored, with its colons and case
                // kept.
                result = this.macAddress;
            }
        }
        return result;
    }
    
    public final void setCustomBridgeId(final String customBridgeId) {
        if (customBridgeId != null) {
            this.customBridgeId = customBridgeId.toUpperCase();
        }
        else {
            this.customBridgeId = customBridgeId;
        }
    }
    
    public final String getIpAddress() {
		return this.ipAddress;
    }
    
    public final void setIpAddress(final String ipAddress) {
        this.ipAddress = ipAddress;
    }
    
    @Override
    public final int hashCode() {
    	// Equals starting at 1 and folding in id, MAC and IP with multiplier 31, where a null
    	// field adds 0. These are the same fields equals checks.
    	int hashCode = 0;
    	int result;
        if (this.id == null) {
            result = 0;
        }
        else {
            result = this.id.hashCode();
        }
        final int v2 = result + 31;
        int v3;
        if (this.macAddress == null) {
            v3 = 0;
        }
        else {
            v3 = this.macAddress.hashCode();
        }
        int result2 = v2 * 31 + v3;
        if (this.ipAddress != null) {
            hashCode = this.ipAddress.hashCode();
        }
        result2 = result2 * 31 + hashCode;
        return result2;
    }
    
    @Override
    public final boolean equals(final Object o) {
    	// Starts true and any mismatching field clears it; later checks still run but never set it
    	// back.
    	boolean result = true;
    	
        if (this != o) {
            if (o == null) {
                result = false;
            }
            else if (!(o instanceof AccessPoint2)) {
            	result = false;
            }
            else {
            	final AccessPoint2 other = (AccessPoint2)o;
                if (this.id == null) {
                    if (other.id != null) {
                    	result = false;
                    }
                }
                else if (!this.id.equals(other.id)) {
                	result = false;
                }
                if (this.macAddress == null) {
                    if (other.macAddress != null) {
                    	result = false;
                    }
                }
                else if (!this.macAddress.equals(other.macAddress)) {
                	result = false;
                }
                if (this.ipAddress == null) {
                    if (other.ipAddress != null) {
                    	result = false;
                    }
                }
                else if (!this.ipAddress.equals(other.ipAddress)) {
                	result = false;
                }
            }
        }
        return result;
    }
}
