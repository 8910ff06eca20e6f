/*
 * Supplies a fixed one-item array holding BackgroundSource.NONE, used by DualViewAppBackground for
 * its visibility fades.
 */
package com.philips.lighting.hue.customcontrols.appbackground;

import com.philips.lighting.hue.common.callback.ArraySupplier;
import com.philips.lighting.hue.customcontrols.appbackground.source.BackgroundSource;

/**
 * The default state supplier.
 */
final class DefaultStateProvider implements ArraySupplier
{
    @Override
    public final Object[] getItems()
    {
        // A new array on each call.
        return new BackgroundSource[] { BackgroundSource.NONE };
    }
}
