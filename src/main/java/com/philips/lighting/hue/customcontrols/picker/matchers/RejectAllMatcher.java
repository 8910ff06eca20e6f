/*
 * Matcher that refuses every source and area; it backs LightMatcher.NONE, the registry's fallback
 * for unregistered classes.
 */
package com.philips.lighting.hue.customcontrols.picker.matchers;

import com.philips.lighting.hue.common.pojos.HueItem;
import com.philips.lighting.hue.common.wrappers.sdk.AreaType;

final class RejectAllMatcher implements LightMatcher
{
    RejectAllMatcher()
    {
    }

    @Override
    public boolean matches( HueItem p_lightSource, AreaType p_areaType )
    {
        return false;
    }
}
