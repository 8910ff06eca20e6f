/*
 * Pops the back stack to the settings tag from NavigationRules with flags 0, queued by
 * showDefaultScreen through runWhenResumed.
 */
package com.philips.lighting.hue.activity.navigation;

import com.philips.lighting.hue.navigation.NavigationRules;

final class ShowDefaultScreenRunnable implements Runnable
{
    final SettingsNavigator owner;
    
    ShowDefaultScreenRunnable(final SettingsNavigator owner) {
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        this.owner.activity.popBackStackTo(NavigationRules.getSettingsTag(), 0);
    }
}
