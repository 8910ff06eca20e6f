/*
 * Base click handler for the mode details control. Clicks are ignored until setSensor supplies a
 * model; after that each click runs runAction, which can rely on sensor being set.
 */
package com.philips.lighting.hue.fragments.sensorui.actions;

import android.view.View;

import com.philips.lighting.hue.views.devices.DeviceGroup;

public abstract class SensorAction
        implements View.OnClickListener
{

    protected DeviceGroup sensor;

    public SensorAction()
    {
    }

    @Override
    public final void onClick(View view)
    {
        if (sensor != null)
        {
            runAction();
        }
    }

    protected abstract void runAction();

    public final void setSensor(DeviceGroup deviceGroup)
    {
        sensor = deviceGroup;
    }
}
