/*
 * Runnable held by the main settings screen. When run, it only asks the popup manager singleton to
 * show its portal URL popup.
 */
package com.philips.lighting.hue.fragments.settings;

import com.philips.lighting.hue.navigation.PopupManager;

final class RefreshRunnable implements Runnable {
    final SettingsMainFragment owner;

    RefreshRunnable(SettingsMainFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        PopupManager.getInstance().showPortalUrl();
    }
}
