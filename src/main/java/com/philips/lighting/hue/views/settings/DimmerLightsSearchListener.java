/*
 * Light-search listener owned by DimmerManager: onSelected passes new ids to the manager's
 * callbacks, and onRefresh detaches this listener from the search source, reports onStop and
 * resets dimmerFound.
 */
package com.philips.lighting.hue.views.settings;

import com.philips.lighting.hue.common.utilities.ViewUtils;

import java.util.Set;

final class DimmerLightsSearchListener extends DimmerSearchListener
{
    final DimmerManager owner;
    
    DimmerLightsSearchListener(final DimmerManager owner)
    {
        this.owner = owner;
    }
    
    @Override
    public final void onSelected( final Set newDimmerIds )
    {
        this.owner.callbacks.onDimmersFound( newDimmerIds );
    }
    
    @Override
    public final void onRefresh()
    {
        ViewUtils.noOpD();
        owner.bridgeSource.removeListener( owner.lightsListener );
        owner.callbacks.onStop();
        owner.dimmerFound = false;
    }
}
