package com.philips.lighting.hue.common.bridge.listeners2;

/**
 * An {@link IndexedListListener} that is also notified when the list is reset.
 */
public interface LightListListener extends IndexedListListener
{
    /**
     * No-op implementation for a {@link LightListListener}.
     */
    LightListListener NO_OP2 = new NoOpLightListListener();

    /**
     * Called when the list of lights or groups has been reset.
     */
    void onLightsReset();
}
