/*
 * Posted by SettingsHolderFragment.onHostAttached; running it sends a back press through the
 * holder, which pops a child page or hands the press to the main settings page.
 */
package com.philips.lighting.hue.fragments.settings;

final class CloseSettingsRunnable implements Runnable {
    final SettingsHolderFragment fragment;

    CloseSettingsRunnable(SettingsHolderFragment settingsHolderFragment) {
        this.fragment = settingsHolderFragment;
    }

    @Override 
    public final void run() {
        this.fragment.onBackPressed();
    }
}
