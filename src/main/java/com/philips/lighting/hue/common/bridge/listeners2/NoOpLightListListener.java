/*
 * Package-private LightListListener whose callbacks all do nothing, shared as
 * LightListListener.NO_OP2; it must implement the inherited list callbacks too.
 */
package com.philips.lighting.hue.common.bridge.listeners2;

import java.util.List;

/**
 * No-op implementation for {@link LightListListener}.
 */
final class NoOpLightListListener implements LightListListener
{

    @Override
    public void onList(List list)
    {
    }

    @Override
    public void onListAt(List list, int position)
    {
    }

    /**
     * The reset notification is dropped as well.
     */
    @Override
    public void onLightsReset()
    {
    }

}
