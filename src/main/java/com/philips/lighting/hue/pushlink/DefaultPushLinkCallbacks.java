/*
 * Implements all three PushLinkCallbacks methods as empty bodies, so start, timeout and cancel
 * events are dropped.
 */
package com.philips.lighting.hue.pushlink;

/**
 * PushLinkCallbacks that ignore every event.
 */
final class DefaultPushLinkCallbacks implements PushLinkCallbacks
{
    @Override
    public void onStart()
    {
    }

    @Override
    public void onTimeout()
    {
    }

    @Override
    public void onCancel()
    {
    }
}
