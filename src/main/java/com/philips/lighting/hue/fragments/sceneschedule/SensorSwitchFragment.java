/*
 * Settings page for one sensor, made of a view page plus scene and lights pages that switch under
 * a SettingsMode. The sensor fragment is built first, and the constructor switches to MAIN at
 * once, so the view page exists before any caller reads it. The scenes and lights pages report to
 * this object as their callback, and each result is forwarded to the sensor fragment.
 * defaultRunnable then returns to MAIN.
 */
package com.philips.lighting.hue.fragments.sceneschedule;

import android.content.Context;

import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.pojos.LightCollection;
import com.philips.lighting.hue.customcontrols.PopupContent;
import com.philips.lighting.hue.fragments.BaseSettingsPanel;
import com.philips.lighting.hue.fragments.PojoCallback;
import com.philips.lighting.hue.fragments.TimezoneListCallback;
import com.philips.lighting.hue.fragments.pagecallbacks.PageCallbacks;
import com.philips.lighting.hue.fragments.sensorui.SensorEditFragment;
import com.philips.lighting.hue.fragments.sensorui.actions.TapSensorAction;
import com.philips.lighting.hue.views.devices.DeviceSummary;

import java.util.HashMap;
import java.util.List;

public class SensorSwitchFragment extends ModeSwitchingFragment implements TimezoneListCallback, PojoCallback
{
    final private Context parentContext;

    final SensorEditFragment sensorFragment;

    private final PageCallbacks sensorListener = new SensorActionListener( this );

    public SensorSwitchFragment( Context context, String lightId )
    {
        // Checked only when assertions are enabled.
        assert context != null;

        parentContext = context;

        // Must come before switchMode, because createPage for MAIN passes sensorFragment to
        // SensorViewFragment.
        sensorFragment = new SensorEditFragment( context, lightId );
        sensorFragment.setActionHandler( new TapSensorAction( this ) );

        defaultMode = SettingsMode.MAIN;
        switchMode( defaultMode );
    }

    @Override
    protected final ScreenPage createPage()
    {
        BaseSettingsPanel page = new BaseSettingsPanel();

        switch ( (SettingsMode) mode )
        {
            case MAIN:
                page = new SensorViewFragment( parentContext, sensorFragment );
                break;

            // Both sub-pages are seeded from the sensor's selected DeviceSummary: its id for
            // scenes and its items for lights.
            case SCENES:
                page = new SceneFragment( getLightsModel().id, this, defaultRunnable );
                break;

            case LIGHTS:
                page = new LampsFragment( getLightsModel().items, this, defaultRunnable );
                break;
        }
        return page;
    }

    @Override
    public final void onListReceived( List list )
    {
        sensorFragment.onListReceived( list );

        // After forwarding, logs an analytics event with parameters built from the selected device
        // summary.
        HashMap<String, Object> buttonParams = AppAnalytics.buildButtonParams( getLightsModel() );
        AppAnalytics.getInstance().logEvent( "Settings_SwitchLightsOffSelected", buttonParams );
    }

    @Override
    public final void onPojoReceived( LightCollection pojo )
    {
        sensorFragment.onPojoReceived( pojo );
    }

    @Override
    public final PopupContent createToolbar()
    {
        // Wraps the current page's toolbar, so the secondary action depends on which page is
        // active.
        return new ToolbarActionWrapper( this, super.createToolbar() );
    }

    private DeviceSummary getLightsModel()
    {
        return sensorFragment.sensor.selected;
    }

    public final PageCallbacks getSensorListener()
    {
        return sensorListener;
    }
}
