/*
 * Decides from its light type whether a single light may use a picker area: color areas need a
 * type supportsColor accepts, color temperature areas one supportsCt accepts, and any other area
 * kind is refused. Items that are not Light objects count as UNKNOWN_LIGHT, which both checks
 * accept.
 */
package com.philips.lighting.hue.customcontrols.picker.matchers;

import com.philips.lighting.hue.common.pojos.HueItem;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.wrappers.sdk.AreaType;
import com.philips.lighting.hue.common.wrappers.sdk.LightType;

public final class LightTypeMatcher implements LightMatcher
{
    LightTypeMatcher()
    {
    }

    @Override
    public boolean matches( HueItem p_lightSource, AreaType p_areaType )
    {
    	boolean l_success = false;

        // For example, a CT_LIGHT fails for COLOR_AREA because supportsColor is false but passes
        // for CT_AREA; a COLOR_LIGHT is the reverse.
        if ( ( supportsColor( getLightType( p_lightSource ) ) && p_areaType == AreaType.COLOR_AREA )
             || ( supportsCt( getLightType( p_lightSource ) ) && p_areaType == AreaType.CT_AREA ) )
        {
        	l_success = true;
        }
        
        return l_success;

    }

    private static LightType getLightType( HueItem p_lightSource )
    {
        return p_lightSource instanceof Light ? ( (Light) p_lightSource ).getType() : LightType.UNKNOWN_LIGHT;
    }

    /**
     * Whether lights of this type may use the color area; unknown types are allowed.
     */
    private static boolean supportsColor( LightType p_lightType )
    {
        boolean l_supports;

        switch ( p_lightType )
        {
        case CT_COLOR_LIGHT:
        case COLOR_LIGHT:
        case UNKNOWN_LIGHT:
            l_supports = true;
            break;
        case CT_LIGHT:
        case DIM_LIGHT:
        case ON_OFF_LIGHT:
            l_supports = false;
            break;
        // Types not listed above are treated as supporting color.
        default:
            l_supports = true;
        }

        return l_supports;
    }

    /**
     * Whether lights of this type may use the color temperature area; only color-only lights are refused.
     */
    private static boolean supportsCt( LightType p_lightType )
    {
        boolean l_supports;

        switch ( p_lightType )
        {
        case CT_COLOR_LIGHT:
        case UNKNOWN_LIGHT:
        case CT_LIGHT:
        case DIM_LIGHT:
        case ON_OFF_LIGHT:
            l_supports = true;
            break;
        case COLOR_LIGHT:
            l_supports = false;
            break;
        // Likewise, unlisted types are accepted here.
        default:
            l_supports = true;
        }

        return l_supports;
    }
}
