/*
 * Action run when a time zone is picked: it reads the selection from the owner's view and passes
 * the active bridge, that value and a BridgeResetHandler wrapping an ActivityFinisher to
 * BridgeHelper.renameBridge.
 */
package com.philips.lighting.hue.fragments;

import android.support.v4.app.FragmentActivity;

import com.philips.lighting.hue.actions.Action;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.helpers.bridge.BridgeHelper;
import com.philips.lighting.hue.reset.BridgeResetHandler;

final class TimezoneSaveListener implements Action
{
    final TimeZoneFragment owner;

    TimezoneSaveListener(TimeZoneFragment timeZoneFragment) {
        this.owner = timeZoneFragment;
    }

    @Override
    public final void execute() {
        FragmentActivity activity = this.owner.getActivity();
        // Nothing is sent once the fragment is detached and getActivity returns null.
        if (activity != null) {
            String selectedTimezone = this.owner.timeZoneView.getSelectedTimezone();
            BridgeHelper.renameBridge(LightCacheManager.getInstance().getActiveBridge(), selectedTimezone, new BridgeResetHandler(this.owner.hostActivity.getApplicationContext(), new ActivityFinisher(this, activity)));
        }
    }
}
