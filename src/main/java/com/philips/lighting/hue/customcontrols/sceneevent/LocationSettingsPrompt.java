/*
 * Lifecycle callback for the no-GPS popup shown by GeoFencingFragment. onOpen finishes the hosting
 * activity and opens the system location source settings. onRefresh dismisses a PU_NO_GPS_ENABLED
 * popup if one is showing, then navigates back through the activity's back handling.
 */
package com.philips.lighting.hue.customcontrols.sceneevent;

import android.content.Intent;
import android.provider.Settings;

import com.philips.lighting.hue.common.callback.AbstractLifecycleCallback;
import com.philips.lighting.hue.navigation.PopupManager;
import com.philips.lighting.hue.navigation.PopupType;

final class LocationSettingsPrompt extends AbstractLifecycleCallback
{
    
    final GeoFencingFragment fragment;
    
    LocationSettingsPrompt(final GeoFencingFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public final void onOpen()
    {
        fragment.activity.finish();
        fragment.activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
    
    @Override
    public final void onRefresh()
    {
        PopupManager.getInstance().dismissIfType(PopupType.PU_NO_GPS_ENABLED);
        fragment.activity.onBackPressed();
    }
    
}
