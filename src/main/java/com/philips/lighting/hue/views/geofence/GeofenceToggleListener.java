/*
 * Handles a geofence toggle being switched. The toggle's tag selects the arriving (0) or leaving
 * (1) geofence, and an analytics event records the new state as yes or no. GeofenceHelper then
 * stores the state, along with the adapter's refresh runnable and context.
 */
package com.philips.lighting.hue.views.geofence;

import android.widget.CompoundButton;

import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.helpers.geofence.GeofenceHelper;

final class GeofenceToggleListener implements CompoundButton.OnCheckedChangeListener
{
    final GeofenceAdapter adapter;

    GeofenceToggleListener( GeofenceAdapter adapter )
    {
        this.adapter = adapter;
    }

    @Override
    public final void onCheckedChanged( CompoundButton toggle, boolean isChecked )
    {
        // A missing or non-Integer tag becomes -1 and is ignored, which is how the toggles of rows
        // without an event are skipped; tags other than 0 and 1 match no case.
        Integer tag = ( toggle.getTag() != null && toggle.getTag() instanceof Integer ) ? (Integer)toggle.getTag() : -1;

        if ( tag != -1 )
        {
            switch ( tag )
            {
                case 0:
                    AppAnalytics.getInstance();
                    AppAnalytics.logSingleParamEvent( "Geo_ArrivingEnabled", "newState", AppAnalytics.toYesNo( isChecked ) );

                    GeofenceHelper.setGeofenceEnabled( true, isChecked, this.adapter.refreshRunnable, this.adapter.context );

                    break;
                case 1:
                    AppAnalytics.getInstance();
                    AppAnalytics.logSingleParamEvent( "Geo_LeavingEnabled", "newState", AppAnalytics.toYesNo( isChecked ) );

                    GeofenceHelper.setGeofenceEnabled( false, isChecked, this.adapter.refreshRunnable, this.adapter.context );

                    break;
            }
        }
    }
}
