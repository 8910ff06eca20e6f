package com.philips.lighting.hue.portal.login;

import com.philips.lighting.hue.bridge.api.impl.PortalRequest;

/**
 * A PortalRequest whose decodeToken(iv, data) is answered by decode(iv, data).
 */
public interface TokenDecoder extends PortalRequest {
    String decode(String iv, String data);

    @Override
    default String decodeToken(String iv, String data) {
        return decode(iv, data);
    }
}
