package com.philips.lighting.hue.common.bridge.listeners2;

/**
 * Empty {@link AdListener} to extend from, if all methods aren't needed.
 */
public class EmptyListener implements AdListener
{
    
    @Override
    public final void onConnecting()
    {
    }

    @Override
    public final void onConnected()
    {
    }

    /**
     * The only non-final callback here, so subclasses can override onConnectionLost alone.
     */
    @Override
    public void onConnectionLost()
    {
    }

    @Override
    public final void onConnectionFailed()
    {
    }

    @Override
    public final void onBridgeChanged()
    {
    }

    @Override
    public final void onAuthenticationRequired()
    {
    }
    
}
