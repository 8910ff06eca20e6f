/*
 * Formats a clipmessage string that nests a URL, method and body under a bridge id, e.g.
 * ("b1","/x","PUT","{}") gives clipmessage={bridgeId: "b1", clipCommand: { url: /x, method: PUT,
 * body: {}}}.
 */
package com.philips.lighting.hue.bridge.api.impl;

public final class ClipMessages
{
	public static String buildClipMessage(String bridgeId, String reqUri, String method, String body)
	{
		String uiRequest = String.format("{ url: %s, method: %s, body: %s}", reqUri, method, body);
		String data = String.format("{bridgeId: \"%s\", clipCommand: %s}", bridgeId, uiRequest);
		String msg = String.format("clipmessage=%s", data);
		
		return msg;
	}
}
