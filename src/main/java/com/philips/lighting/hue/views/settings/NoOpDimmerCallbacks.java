/*
 * Default DimmerCallbacks: every event is ignored except onStop, which cancels all work on the
 * shared SensorRuleManager.
 */
package com.philips.lighting.hue.views.settings;

import com.philips.lighting.hue.common.rules.SensorRuleManager;

import java.util.Collection;

final class NoOpDimmerCallbacks implements DimmerCallbacks
{
    @Override
    public final void onDimmersFound( final Collection<String> newLightIds )
    {
    }
    
    @Override
    public final void onDimmerStateChanged( final boolean isActive )
    {
    }
    
    @Override
    public final void onStart()
    {
    }
    
    @Override
    public final void onStop()
    {
        // Runs when the lights listener's onRefresh fires while no callbacks are registered.
        SensorRuleManager.getInstance().cancelAll();
    }

}
