package com.philips.lighting.hue.k.a.a.a;

import com.philips.lighting.hue.bridge.api.impl.PortalRequest;

/**
 * A PortalRequest under its short name: a(iv, data) answers send(iv, data).
 */
public interface j extends PortalRequest {
    String a(String iv, String data);

    @Override
    default String send(String iv, String data) {
        return a(iv, data);
    }
}
