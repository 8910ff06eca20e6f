/*
 * Accepts a LightGroup only when every light in it passes LightTypeMatcher for the given area;
 * anything that is not a group is refused.
 */
package com.philips.lighting.hue.customcontrols.picker.matchers;

import com.philips.lighting.hue.common.pojos.HueItem;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.pojos.LightGroup;
import com.philips.lighting.hue.common.wrappers.sdk.AreaType;

public final class GroupMatcher implements LightMatcher
{
    GroupMatcher()
    {
    }

    @Override
    public boolean matches( HueItem p_lightSource, AreaType p_areaType )
    {
        boolean l_matches;
        LightMatcher l_matcher = new LightTypeMatcher();

        if ( p_lightSource instanceof LightGroup )
        {
            l_matches = true;

            // An empty group skips the loop and matches; each element is cast to Light, so a
            // non-Light entry throws ClassCastException.
            for ( Object l_light : ( (LightGroup) p_lightSource ).getLights() )
            {
                if ( !l_matcher.matches( (Light) l_light, p_areaType ) )
                {
                    l_matches = false;
                    break;
                }
            }
        }
        else
        {
            l_matches = false;
        }

        return l_matches;
    }
}
