/*
 * Ignores every change it receives; it backs the BooleanListener.NO_OP constant.
 */
package com.philips.lighting.hue.common.callback;

final class NoOpBooleanListener implements BooleanListener
{
    @Override
    public final void onChanged( boolean on )
    {
    }
}
