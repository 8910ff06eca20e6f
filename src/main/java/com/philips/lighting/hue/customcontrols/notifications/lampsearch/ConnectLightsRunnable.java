package com.philips.lighting.hue.customcontrols.notifications.lampsearch;

import com.philips.lighting.hue.HueContentActivity;

/**
 * {@link Runnable} for the {@link ConnectLightsNotification}'s dismiss action
 */
final class ConnectLightsRunnable implements Runnable {

    final ConnectLightsNotification owner;

    /**
     * Initializes the dismiss action for the provided {@link ConnectLightsNotification}
     *
     * @param owner the owning notification
     */
    ConnectLightsRunnable(final ConnectLightsNotification owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Shows the startup settings first, then refreshes the drawer so it reflects the new
        // screen.
        HueContentActivity.getInstance().getActivityHelper().showStartupSettings();
        HueContentActivity.getInstance().updateDrawer();
    }
}
