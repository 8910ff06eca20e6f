/*
 * Pops to the first back-stack entry and then opens settings in the given mode; showFindNewBridge
 * and showMyBridge both reach it through postSettingsMode.
 */
package com.philips.lighting.hue.activity.navigation;

import com.philips.lighting.hue.views.settings.enums.OpenSettingsMode;

final class OpenModeRunnable implements Runnable
{
    final OpenSettingsMode mode;
    final SettingsNavigator owner;
    
    OpenModeRunnable(final SettingsNavigator owner, final OpenSettingsMode mode) {
        this.owner = owner;
        this.mode = mode;
    }
    
    @Override
    public final void run() {
        this.owner.activity.popBackStackToFirst();
        SettingsNavigator.openSettingsMode(this.owner, this.mode);
    }
}
