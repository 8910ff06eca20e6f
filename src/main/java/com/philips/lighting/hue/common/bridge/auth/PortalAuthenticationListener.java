package com.philips.lighting.hue.common.bridge.auth;

/**
 * Told how the portal login of the user goes.
 */
public interface PortalAuthenticationListener
{
    void onLoginStarted();

    void onLoginSucceeded();

    void onLoginFailed();

    void onLoginCancelled();

    void onLogout();

    void onTokenExpired();

    void onResult(boolean result);
}
