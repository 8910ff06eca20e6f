package com.philips.lighting.hue.sdk.auth;

/**
 * One attempt to get a username from the bridge (requestKey), and the report when the time for
 * attempts is over (onFailure).
 */
public interface KeyCallback {
    void requestKey();

    void onFailure();
}
