package com.philips.lighting.hue.bridge.api.impl;

/**
 * A portal call that takes an endpoint and payload and returns the response as a string.
 */
public interface PortalRequest
{
	String send(String endpoint, String data);
}
