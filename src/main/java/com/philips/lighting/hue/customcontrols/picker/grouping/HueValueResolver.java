/*
 * Resolves a value from a light state by its picker area: the color area yields the picker's color
 * value, and any other area yields the brightness, replaced by 38 when it is null or when the
 * light is off in the ct area.
 */
package com.philips.lighting.hue.customcontrols.picker.grouping;

import com.philips.lighting.hue.common.callback.Transformer;
import com.philips.lighting.hue.common.pojos.ColorPickerProperties;
import com.philips.lighting.hue.common.pojos.LightState;
import com.philips.lighting.hue.common.wrappers.sdk.AreaType;

public final class HueValueResolver implements Transformer
{
    @Override
    public final Object transform(final Object state)
    {
        LightState cast = ((LightState)state);
        Integer brightness = cast.getBrightness();
        ColorPickerProperties prop = cast.getColorPickerProperties();
        if (prop.getArea().equals(AreaType.COLOR_AREA))
        {
            brightness = prop.getColorValue();
        }
        else if (brightness == null || prop.getArea().equals(AreaType.CT_AREA) && Boolean.FALSE.equals(cast.getOn()))
        {
            brightness = 38;
        }
        return brightness;
    }
}
