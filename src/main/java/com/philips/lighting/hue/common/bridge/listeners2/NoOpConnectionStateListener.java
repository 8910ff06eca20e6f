package com.philips.lighting.hue.common.bridge.listeners2;

/**
 * No-op implementation for a {@link ConnectionStateListener}.
 */
final class NoOpConnectionStateListener implements ConnectionStateListener
{
    /**
     * Final and empty; this instance backs ConnectionStateListener.NO_OP.
     */
    @Override
    public final void onStateChanged(ConnectionState state)
    {
    }

}
