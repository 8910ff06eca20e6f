/*
 * Resolves a value from a light state: 38 when the light is off, or when it is on with no
 * brightness, and otherwise its brightness, which may be null.
 */
package com.philips.lighting.hue.customcontrols.picker.grouping;

import com.philips.lighting.hue.common.callback.Transformer;
import com.philips.lighting.hue.common.pojos.LightState;

public final class FallbackValueResolver implements Transformer
{
    @Override
    public final Object transform(final Object state)
    {
        LightState cast = ((LightState)state);
        Boolean on = cast.getOn();
        if (Boolean.FALSE.equals(on) || Boolean.TRUE.equals(on) && cast.getBrightness() == null)
        {
            return 38;
        }
        return cast.getBrightness();
    }
}
