package com.philips.lighting.hue.bridge.api.impl;

/**
 * Decodes a portal token: takes the string the IV is taken from and the hex encoded encrypted data,
 * and returns the decoded text.
 */
public interface PortalRequest
{
	String decodeToken(String iv, String data);
}
