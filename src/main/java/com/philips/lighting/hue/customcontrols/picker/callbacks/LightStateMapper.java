/*
 * Reads the brightness out of a light state. ItemSelectionUpdater sets one as a request's mapper,
 * and ItemUpdater calls it to pick the brightness it applies.
 */
package com.philips.lighting.hue.customcontrols.picker.callbacks;

import com.philips.lighting.hue.common.callback.Transformer;
import com.philips.lighting.hue.common.pojos.LightState;

final class LightStateMapper implements Transformer
{
    @Override
    public Object transform(final Object object)
    {
        return ((LightState) object).getBrightness();
    }
}
