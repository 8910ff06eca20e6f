package com.philips.lighting.hue.portal.sdk.digest;

/**
 * Computes the digest of a credential for a digest-authenticated request.
 */
public interface DigestFunction {
    String computeDigest(String username, String realm, String nonce, String nc, String password);
}
