/*
 * Sensor-search listener owned by DimmerManager: on refresh it detaches itself from the source and
 * reports through onDimmerStateChanged whether a dimmer was detected; selections are ignored.
 */
package com.philips.lighting.hue.views.settings;

import com.philips.lighting.hue.common.utilities.ViewUtils;

import java.util.Set;

final class DimmerSearchCompleteListener extends DimmerSearchListener
{
    final DimmerManager owner;
    
    DimmerSearchCompleteListener(final DimmerManager owner)
    {
        this.owner = owner;
    }
    
    @Override
    public final void onRefresh()
    {
        ViewUtils.noOpD();
        owner.bridgeSource.removeSensorListener( owner.dimmerListener );
        owner.callbacks.onDimmerStateChanged( owner.dimmerFound );
    }
    
    @Override
    public final void onSelected( final Set sensorRuleNames )
    {
    }
}
