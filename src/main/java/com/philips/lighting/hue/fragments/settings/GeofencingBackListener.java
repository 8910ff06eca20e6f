/*
 * Action run when a geofencing zone is selected; it presses back on the fragment's activity,
 * skipping the call when the fragment is no longer attached.
 */
package com.philips.lighting.hue.fragments.settings;

import android.app.Activity;

import com.philips.lighting.hue.actions.Action;

final class GeofencingBackListener implements Action {
    final GeofencingFragment owner;

    GeofencingBackListener(GeofencingFragment geofencingFragment) {
        this.owner = geofencingFragment;
    }

    @Override
    public final void execute() {
        Activity activity = owner.getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }
}
