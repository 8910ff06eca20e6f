/*
 * Holds a bridge's id, IP address, username and replaceBridgeId as package-visible mutable fields;
 * the constructor takes username before replaceBridgeId.
 */
package com.philips.lighting.hue.common.bridge;

final class BridgeInfo {
	String bridgeId;
	String ipAddress;
	String replaceBridgeId;
	String username;

	public BridgeInfo(String bridgeId, String ipAddress, String username,
			String replaceBridgeId) {
		this.bridgeId = bridgeId;
		this.ipAddress = ipAddress;
		this.username = username;
		this.replaceBridgeId = replaceBridgeId;
	}
}
