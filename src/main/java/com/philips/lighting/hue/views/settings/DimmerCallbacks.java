/*
 * Events reported by DimmerManager and its listeners; NO_OP is used whenever no callbacks are set.
 */
package com.philips.lighting.hue.views.settings;

import java.util.Collection;

public interface DimmerCallbacks
{
    public static DimmerCallbacks NO_OP = new NoOpDimmerCallbacks();
    
    void onDimmersFound( Collection<String> newLightIds );
    
    void onStart();
    
    void onDimmerStateChanged( boolean isActive );
    
    void onStop();

}
