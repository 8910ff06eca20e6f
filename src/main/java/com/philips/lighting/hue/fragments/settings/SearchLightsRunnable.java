/*
 * Runnable that the app settings screen installs as the geofence option callback. Running it opens
 * the geofencing screen on the owner's host activity with the navigator flag set to true.
 */
package com.philips.lighting.hue.fragments.settings;

import com.philips.lighting.hue.navigation.FragmentNavigator;

final class SearchLightsRunnable implements Runnable {
    final MyAppFragment owner;

    SearchLightsRunnable(MyAppFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        GeofencingFragment fragment = GeofencingFragment.newInstance();

        FragmentNavigator.showFragment(owner.hostActivity, fragment, true);
    }
}
