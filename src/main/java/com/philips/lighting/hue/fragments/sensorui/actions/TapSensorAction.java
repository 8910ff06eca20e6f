/*
 * Switches the host screen between lights and scenes settings from the selected entry's type: 1
 * selects lights, 2 selects scenes, and any other type leaves the mode unchanged.
 */
package com.philips.lighting.hue.fragments.sensorui.actions;

import com.philips.lighting.hue.fragments.sceneschedule.ModeSwitchingFragment;
import com.philips.lighting.hue.fragments.sceneschedule.SettingsMode;

public final class TapSensorAction extends SensorAction
{
    private final ModeSwitchingFragment modeFragment;
    public TapSensorAction(ModeSwitchingFragment fragment)
    {
        modeFragment = fragment;
    }

    @Override
    public final void runAction()
    {
        // sensor is non-null here, because SensorAction calls runAction only after setSensor.
        switch (sensor.selected.type)
        {
            default:
                return;
            case 1:
                modeFragment.switchMode(SettingsMode.LIGHTS);
                return;
            case 2:
                modeFragment.switchMode(SettingsMode.SCENES);
                break;
        }
    }
}
