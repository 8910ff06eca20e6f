/*
 * Static raw set filled once at class load with two DeviceType values: LIGHT and
 * MULTILIGHT_SOURCE.
 */
package com.philips.lighting.hue.common.schedule;

import java.util.HashSet;
import java.util.Set;

public final class LightTypeSets
{
    public static final Set LIGHT_TYPES = new HashSet();
    
    static
    {
        LIGHT_TYPES.add( DeviceType.LIGHT );
        LIGHT_TYPES.add( DeviceType.MULTILIGHT_SOURCE );
    }
}
