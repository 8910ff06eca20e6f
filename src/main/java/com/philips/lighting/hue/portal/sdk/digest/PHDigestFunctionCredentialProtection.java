package com.philips.lighting.hue.portal.sdk.digest;

import com.philips.philipsutil.PhilipsUtil;

/**
 * Proxy class for Java calling into native code for the Digest function
 */
public class PHDigestFunctionCredentialProtection implements DigestFunction {

    /**
     * Constructor
     *
     * @param context Platform specific context handed to the native initialization
     */
    public PHDigestFunctionCredentialProtection(Object context) {
        // Runs the native setup with the context, so it has happened before any computeDigest call
        // on this instance.
        PhilipsUtil.initialize(context);
    }

    /**
     * {@inheritDoc}
     *
     * Calls native implementation.
     */
    @Override
    public final String computeDigest(String username, String realm,
            String nonce, String nc, String password) {
        // The method is always "POST", and the arguments go to native code as username, method,
        // realm, nc, password.
        return calculateMD5Native(username, "POST", realm, nc, password);
    }

    private native String calculateMD5Native(String username, String method, String realm, String nc, String Password);
}
