/*
 * Supplies a single-element array whose only item is the sensor list cached by the
 * LightCacheManager singleton, fetched again on each call.
 */
package com.philips.lighting.hue.common.bridge;

import com.philips.lighting.hue.common.callback.ArraySupplier;

import java.util.List;

final class GroupListSupplier implements ArraySupplier
{
    final LightCacheManager manager;
    
    GroupListSupplier( LightCacheManager manager )
    {
        this.manager = manager;
    }

    @Override
    public final Object[] getItems()
    {
        return new List[] { LightCacheManager.getInstance().getCachedSensors() };
    }
}
