/*
 * Ignores open, close and refresh calls alike; it backs the LifecycleCallback.NO_OP constant.
 */
package com.philips.lighting.hue.common.callback;

final class NoOpLifecycleCallback implements LifecycleCallback
{
    @Override
    public final void onClose()
    {
    }

    @Override
    public final void onOpen()
    {
    }

    @Override
    public final void onRefresh()
    {
    }
}
