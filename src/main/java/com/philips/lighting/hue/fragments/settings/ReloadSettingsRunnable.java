/*
 * Posted to the main thread by SettingsMainFragment.onConfigurationLoaded, it refreshes the
 * fragment's SettingsMainView after calling ViewUtils.noOpD.
 */
package com.philips.lighting.hue.fragments.settings;

import com.philips.lighting.hue.common.utilities.ViewUtils;

final class ReloadSettingsRunnable implements Runnable {
    final SettingsMainFragment fragment;

    ReloadSettingsRunnable(SettingsMainFragment settingsMainFragment) {
        this.fragment = settingsMainFragment;
    }

    @Override 
    public final void run() {
        ViewUtils.noOpD();
        this.fragment.mainView.refresh();
    }
}
