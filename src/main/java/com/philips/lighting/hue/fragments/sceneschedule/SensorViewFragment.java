/*
 * Main page of SensorSwitchFragment: shows the sensor fragment's edit view and offers
 * SensorActions as its toolbar. SensorActions reach this page's stored context for resources.
 */
package com.philips.lighting.hue.fragments.sceneschedule;

import android.content.Context;
import android.view.View;

import com.philips.lighting.hue.customcontrols.PopupContent;
import com.philips.lighting.hue.fragments.BaseSettingsPanel;
import com.philips.lighting.hue.fragments.sensorui.SensorEditFragment;

public final class SensorViewFragment extends BaseSettingsPanel
{
    /**
     * SensorActions read this to load the save icon from its resources.
     */
    final Context parentContext;

    final SensorEditFragment sensorView;

    public SensorViewFragment( Context hostActivity, SensorEditFragment fragment )
    {
        parentContext = hostActivity;
        sensorView = fragment;
    }

    @Override
    public final View getContentView()
    {
        return sensorView.getEditSensorView().getView();
    }

    @Override
    public final PopupContent createToolbar()
    {
        return new SensorActions( this );
    }
}
