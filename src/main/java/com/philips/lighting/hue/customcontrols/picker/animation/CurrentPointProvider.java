/*
 * An ItemMapper that ignores its input and always returns the owning animation's current point, so
 * an item follows the animation while this is its mapper.
 */
package com.philips.lighting.hue.customcontrols.picker.animation;

import com.philips.lighting.hue.customcontrols.picker.items.ItemMapper;

final class CurrentPointProvider
    implements ItemMapper
{

    CurrentPointProvider(PointAnimation pointanimation)
    {
        animation = pointanimation;
    }

    @Override
    public final Object transform(Object obj)
    {
        return animation.currentPoint;
    }

    final PointAnimation animation;
}
