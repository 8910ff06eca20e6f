/*
 * Contract for deciding whether a light source may use a picker area; NONE refuses every request.
 */
package com.philips.lighting.hue.customcontrols.picker.matchers;

import com.philips.lighting.hue.common.pojos.HueItem;
import com.philips.lighting.hue.common.wrappers.sdk.AreaType;

public interface LightMatcher
{
    public static final LightMatcher NONE = new RejectAllMatcher();

    public boolean matches( HueItem p_lightSource, AreaType p_areaType );
}
