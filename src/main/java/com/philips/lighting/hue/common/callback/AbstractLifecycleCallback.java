/*
 * Gives empty bodies for all three lifecycle hooks, so subclasses override only the ones they
 * need.
 */
package com.philips.lighting.hue.common.callback;

public abstract class AbstractLifecycleCallback implements LifecycleCallback
{
    @Override
    public void onOpen()
    {
    }

    @Override
    public void onClose()
    {
    }

    @Override
    public void onRefresh()
    {
    }
}
