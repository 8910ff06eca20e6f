package com.philips.lighting.hue.common.bridge.listeners2;

/**
 * Told how a connection attempt to a bridge goes: started, done, failed, lost, a bridge change, or
 * a bridge that wants the user to authenticate first.
 */
public interface AdListener
{
    void onConnecting();

    void onConnected();

    void onConnectionFailed();

    void onConnectionLost();

    void onBridgeChanged();

    void onAuthenticationRequired();
}
