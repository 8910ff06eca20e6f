/*
 * Forwards a device identifier and two power flags to an EditDeviceFragment. shouldDismiss writes
 * the identifier and flags into that fragment and returns true; for any other fragment it changes
 * nothing and returns false.
 */
package com.philips.lighting.hue.fragments.actions;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.fragments.HueBaseFragment;
import com.philips.lighting.hue.fragments.ContentPanel;
import com.philips.lighting.hue.fragments.devices.EditDeviceFragment;

public final class ApplySettingsAction extends ContentPanel
{
    /**
     * Set from the constructor's deviceId; SceneSwitchFragment passes its scene id here.
     */
    private final long id;
    private final boolean powerOn;
    private final boolean powerOff;
    
    public ApplySettingsAction(HueContentActivity activity, long deviceId, boolean powerOnEnabled,
            boolean powerOffEnabled)
    {
        super(activity);
        id = deviceId;
        powerOn = powerOnEnabled;
        powerOff = powerOffEnabled;
    }
    
    @Override
    public boolean shouldDismiss(HueBaseFragment fragment)
    {
        super.shouldDismiss(fragment);
        
        boolean shouldDismiss = false;
        
        if (fragment instanceof EditDeviceFragment)
        {
            EditDeviceFragment dimmerFragment = (EditDeviceFragment)fragment;
            dimmerFragment.setDeviceId(id);
            // The power-on flag goes through onChanged and the power-off flag through setEnabled,
            // in that order.
            dimmerFragment.onChanged(powerOn);
            dimmerFragment.setEnabled(powerOff);
            shouldDismiss = true;
        }
        
        return shouldDismiss;
    }
}
