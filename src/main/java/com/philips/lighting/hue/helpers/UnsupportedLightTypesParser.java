/*
 * Turns an int array stored in a Bundle under "unsupportedLightTypes" into a list of LightType
 * values. Each int is an ordinal into LightType.values(), so an out-of-range number throws. A null
 * bundle or a missing key gives an empty list.
 */
package com.philips.lighting.hue.helpers;

import android.os.Bundle;

import com.philips.lighting.hue.common.wrappers.sdk.LightType;

import java.util.LinkedList;
import java.util.List;

public final class UnsupportedLightTypesParser
{
    public static List getUnsupportedLightTypes( Bundle arguments )
    {
        List unsupportedLightTypes = new LinkedList();
        
        int[] data = null;
        
        if ( arguments != null )
        {
            data = arguments.getIntArray( "unsupportedLightTypes" );
        }
        else
        {
            data = new int[0];
        }
        
        if ( data != null )
        {
            for ( int pos : data )
            {
                unsupportedLightTypes.add( LightType.values()[pos] );
            }
        }
        
        return unsupportedLightTypes;
    }
}
