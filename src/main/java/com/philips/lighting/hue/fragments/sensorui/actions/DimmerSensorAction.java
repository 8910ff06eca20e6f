/*
 * Handles mode-detail clicks by opening the next screen for the selected button entry in the host
 * fragment. Type 1 opens a lamp picker, and type 2 logs an analytics event and then opens a scene
 * picker.
 */
package com.philips.lighting.hue.fragments.sensorui.actions;

import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.rules.SensorType;
import com.philips.lighting.hue.fragments.HueBaseFragment;
import com.philips.lighting.hue.fragments.LampsSelectionFragment;
import com.philips.lighting.hue.fragments.devices.SelectSceneFragment;
import com.philips.lighting.hue.prefs.SwitchEventMessages;
import com.philips.lighting.hue.views.devices.DeviceSummary;

import java.util.Collections;
import java.util.Map;

public final class DimmerSensorAction extends SensorAction
{
    private final HueBaseFragment fragment;

    public DimmerSensorAction(HueBaseFragment hueBaseFragment)
    {
        fragment = hueBaseFragment;
    }

    @Override
    public final void runAction()
    {
        DeviceSummary deviceSummary = sensor.selected;
        // Any other type, including 0, does nothing.
        switch (deviceSummary.type)
        {
            default:
                break;
            case 1:
                // The lamp picker starts with the entry's items and an empty second set.
                LampsSelectionFragment lampsSelectionFragment = LampsSelectionFragment.newInstance(deviceSummary.items, Collections.emptySet());
                fragment.showFragment(lampsSelectionFragment);
                break;
            case 2:
                // Dimmer sensors log with no parameters; other sensor types attach the button's
                // target key under "button".
                Map map = SensorType.fromModelId(sensor.getDeviceId()) == SensorType.Dimmer ? null : Collections.singletonMap("button", deviceSummary.target.getKey());
                AppAnalytics.getInstance().logEvent(SwitchEventMessages.formatSwitchMessage(5, SensorType.fromModelId(sensor.getDeviceId())), map);
                // The scene picker opens for the entry's id.
                SelectSceneFragment selectSceneFragment = SelectSceneFragment.newInstance(deviceSummary.id);
                fragment.showFragment(selectSceneFragment);
                break;
        }
    }
}
