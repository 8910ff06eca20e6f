package com.philips.lighting.hue.customcontrols.picker.grouping;

import com.philips.lighting.hue.common.collections.Predicate;
import com.philips.lighting.hue.common.pojos.HueItem;
import com.philips.lighting.hue.common.pojos.LightGroup;

/**
 * Used only for existing groups; test casts every object to LightGroup. A group of six is full.
 */
final class NearbyLightFilter extends Predicate
{
    final PickerGrouper outer;
    final HueItem light;

    NearbyLightFilter(final PickerGrouper outer, final HueItem light)
    {
        this.outer = outer;
        this.light = light;
    }

    @Override
    public final boolean test(final Object obj)
    {
        // only allow groups that have less than six lights and do not already contain the light
        LightGroup item = (LightGroup)obj;
        return item.getLightCount() < 6 && !item.getLights().contains(this.light);
    }
}
