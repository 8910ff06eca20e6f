/*
 * When the user taps a button on the sensor picture, selects the model entry for that button
 * config and stamps the model with the current time in milliseconds.
 */
package com.philips.lighting.hue.fragments.sensorui.view;

import com.philips.lighting.button.ButtonConfig;
import com.philips.lighting.hue.views.devices.ItemSelectionListener;

final class SensorStateListener
        implements ItemSelectionListener
{

    final EditSensorView editor;

    SensorStateListener(EditSensorView editor)
    {
        this.editor = editor;
    }

    @Override
    public final void onTargetChanged(ButtonConfig buttonconfig)
    {
        editor.sensorModel.selectByTarget(buttonconfig);
        editor.sensorModel.timestamp = System.currentTimeMillis();
    }
}
