/*
 * Ignores both start and stop calls; it backs StartStopCallback.NO_OP.
 */
package com.philips.lighting.hue.common.callback;

final class NoOpStartStopCallback implements StartStopCallback
{
    @Override
    public final void onStart()
    {
    }

    @Override
    public final void onStop()
    {
    }
}
