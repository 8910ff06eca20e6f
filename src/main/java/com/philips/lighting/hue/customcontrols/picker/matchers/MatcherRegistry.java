/*
 * Process-wide lookup from a light source class to the matcher that judges it; the single instance
 * is created on the first getInstance call and reused afterwards. Light and MultiLightSource share
 * one LightTypeMatcher, while LightGroup gets a GroupMatcher.
 */
package com.philips.lighting.hue.customcontrols.picker.matchers;

import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.pojos.LightGroup;
import com.philips.lighting.hue.common.pojos.MultiLightSource;

import java.util.HashMap;
import java.util.Map;

public final class MatcherRegistry
{
    private static MatcherRegistry instance = null;

    private Map matchers = new HashMap();

    public static MatcherRegistry getInstance()
    {
        if ( instance == null )
        {
            instance = new MatcherRegistry();
        }

        return instance;
    }

    private MatcherRegistry()
    {
        LightTypeMatcher l_lightMatcher = new LightTypeMatcher();

        matchers.put( Light.class, l_lightMatcher );
        matchers.put( MultiLightSource.class, l_lightMatcher );
        matchers.put( LightGroup.class, new GroupMatcher() );
    }

    public final LightMatcher getMatcher( Class p_class )
    {
        LightMatcher l_matcher = LightMatcher.NONE;

        // Keys are matched by exact class, so subclasses and a null class both fall back to NONE.
        if ( p_class != null && matchers.containsKey( p_class ) )
        {
            l_matcher = (LightMatcher) matchers.get( p_class );
        }

        return l_matcher;
    }

}
