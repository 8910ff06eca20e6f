package com.philips.lighting.hue.common.database.cache2;

public interface FlagListener
{
    /**
     * Listener that ignores every change.
     */
    static final FlagListener NO_OP = new NoOpFlagListener();

    void onFlagChanged( boolean on );
}
