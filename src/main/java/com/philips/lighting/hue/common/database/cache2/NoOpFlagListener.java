/*
 * Ignores every flag change it receives; it backs the FlagListener.NO_OP constant.
 */
package com.philips.lighting.hue.common.database.cache2;

final class NoOpFlagListener implements FlagListener
{
    @Override
    public final void onFlagChanged( boolean on )
    {
    }
}
