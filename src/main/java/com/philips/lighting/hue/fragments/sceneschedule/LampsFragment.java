/*
 * Shows a lamp selector built from the devices of the light types that DeviceManager maps, seeded
 * with the given list. Toggling the view refreshes the title bar so LampsActions can update its
 * subtitle. Confirming sends the selection to lampsListener and then runs applyAction.
 */
package com.philips.lighting.hue.fragments.sceneschedule;

import android.view.View;

import com.philips.lighting.hue.common.bridge.DeviceManager;
import com.philips.lighting.hue.common.callbacks.empty.EmptyDefaults;
import com.philips.lighting.hue.common.schedule.LightTypeSets;
import com.philips.lighting.hue.customcontrols.PopupContent;
import com.philips.lighting.hue.fragments.BaseSettingsPanel;
import com.philips.lighting.hue.fragments.TimezoneListCallback;
import com.philips.lighting.hue.views.SceneLampsSelectionView;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class LampsFragment extends BaseSettingsPanel
{
    /**
     * Both fields start as no-op defaults and are replaced only by non-null arguments.
     */
    Runnable applyAction = EmptyDefaults.emptyRunnable;
    TimezoneListCallback lampsListener = TimezoneListCallback.EMPTY;

    SceneLampsSelectionView lampsView;

    public LampsFragment( List<String> scene, TimezoneListCallback callback, Runnable doneAction )
    {
        if ( callback != null )
        {
            lampsListener = callback;
        }

        lampsView = new SceneLampsSelectionView( context );
        Map lampList = DeviceManager.getInstance().mapDevicesOfTypes( LightTypeSets.LIGHT_TYPES );

        lampsView.setPopup( false );
        // Only the map's values are passed, and an empty list fills the third argument.
        lampsView.updateLamps( lampList.values(), scene, Collections.<String> emptyList() );
        lampsView.setOnToggledListener( new LampsTitleBarListener( this ) );

        if ( doneAction != null )
        {
            applyAction = doneAction;
        }
    }

    @Override
    public final View getContentView()
    {
        return lampsView;
    }

    @Override
    public final PopupContent createToolbar()
    {
        return new LampsActions( this );
    }
}
