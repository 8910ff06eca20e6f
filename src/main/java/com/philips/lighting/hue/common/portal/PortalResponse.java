package com.philips.lighting.hue.common.portal;

import java.io.InputStream;

/**
 * Outcome of one portal HTTP request: the status, and the body text or the open body stream.
 * A request that never got an answer keeps the no-connection status.
 */
public class PortalResponse {
    public PortalStatus status = PortalStatus.SCENE_API_NO_CONNECTION;
    public String body;
    public InputStream stream;
}
