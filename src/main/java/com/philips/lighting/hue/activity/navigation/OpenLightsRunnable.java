/*
 * Trims the back stack to the scenes fragment, or to the first entry when the fragment manager has
 * no scenes fragment, and then opens settings in lights mode with or without search.
 */
package com.philips.lighting.hue.activity.navigation;

import android.support.v4.app.FragmentManager;

import com.philips.lighting.hue.navigation.NavigationRules;
import com.philips.lighting.hue.views.settings.enums.OpenSettingsMode;

final class OpenLightsRunnable implements Runnable
{
    final SettingsNavigator owner;
    /**
     * Always false from the constructor, so run always does the back-stack trim before opening
     * settings.
     */
    final boolean searchEnabled;
    final boolean withSearch;
    
    OpenLightsRunnable(final SettingsNavigator owner, final boolean withSearch) {
        this.owner = owner;
        this.searchEnabled = false;
        this.withSearch = withSearch;
    }
    
    @Override
    public final void run() {
        if (!this.searchEnabled) {
            final FragmentManager supportFragmentManager = this.owner.activity.getSupportFragmentManager();
            final String scenesTag = NavigationRules.getScenesTag();
            // Finds the scenes fragment by its tag in the fragment manager rather than by scanning
            // back-stack entries.
            if (supportFragmentManager.findFragmentByTag(scenesTag) == null) {
                this.owner.activity.popBackStackToFirst();
            }
            else {
                this.owner.activity.popBackStackTo(scenesTag, 0);
            }
        }
        SettingsNavigator.openSettingsMode(this.owner, this.withSearch ? OpenSettingsMode.OPEN_LIGHTS : OpenSettingsMode.OPEN_LIGHTS_NO_SEARCH);
    }
}
