/*
 * A StatusListener that reports itself as inactive and ignores every value; it serves as
 * StatusListener.NO_OP6.
 */
package com.philips.lighting.hue.fragments;

final class NoOpStatusListener
    implements StatusListener
{

    NoOpStatusListener()
    {
    }

    @Override
    public final boolean isActive()
    {
        return false;
    }

    @Override
    public final void onValueChanged(String s)
    { }

}
