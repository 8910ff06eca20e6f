package com.philips.lighting.hue.bridge.api.impl;

/**
 * A portal call that takes an endpoint and payload and returns the response as a string.
 */
public interface PortalRequest
{
	String decodeToken(String endpoint, String data);
}
