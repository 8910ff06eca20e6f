/*
 * Discards every message it receives; it backs the StringListener.NO_OP constant.
 */
package com.philips.lighting.hue.common.callback;

final class NoOpStringListener implements StringListener
{
    @Override
    public final void onMessage( String item )
    {
    }
}
