/*
 * Discards every event and its arguments; it backs the VarargsListener.NO_OP constant.
 */
package com.philips.lighting.hue.common.callback;

final class NoOpVarargsListener implements VarargsListener
{
    @Override
    public final void onEvent( Object... item )
    {
    }
}
