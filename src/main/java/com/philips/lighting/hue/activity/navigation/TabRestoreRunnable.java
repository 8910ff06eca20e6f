/*
 * Restores the main screen that MainScreenTracker last recorded. It first drops a lone startup
 * screen from the stack. It then maps the stored name to lights, light recipes or scenes, and
 * falls back to showDefaultSettings for any other value, including null.
 */
package com.philips.lighting.hue.activity.navigation;

import android.content.Context;

import com.philips.lighting.hue.common.settings2.MainScreenTracker;

final class TabRestoreRunnable implements Runnable
{
    final SettingsNavigator owner;
    
    TabRestoreRunnable(final SettingsNavigator owner) {
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        // Pops to the first entry only when the back stack holds exactly one entry and a splash or
        // intro screen is shown.
        if (this.owner.activity.getSupportFragmentManager().getBackStackEntryCount() == 1 && SettingsNavigator.isStartupScreenShown(this.owner)) {
            this.owner.activity.popBackStackToFirst();
        }
        final Context applicationContext = this.owner.activity.getApplicationContext();
        final String lastActiveMainScreen = MainScreenTracker.getInstance().getLastActiveMainScreen(applicationContext);
        // Comparing constant-first keeps a null stored name from throwing; each match returns, so
        // only one screen is queued.
        if ("Lights".equals(lastActiveMainScreen)) {
            this.owner.showLightsFragment();
            return;
        }
        if ("Light Recipes".equals(lastActiveMainScreen)) {
            this.owner.showLightRecipes();
            return;
        }
        if ("Scenes".equals(lastActiveMainScreen)) {
            this.owner.showScenes();
            return;
        }
        this.owner.showDefaultSettings();
    }
}
