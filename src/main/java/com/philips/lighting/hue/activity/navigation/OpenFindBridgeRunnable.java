/*
 * Opens settings in find-new-bridge mode with the given pending action attached to the settings
 * fragment; showFindNewBridgeForList posts it to the main thread after popping to the first
 * screen.
 */
package com.philips.lighting.hue.activity.navigation;

import com.philips.lighting.hue.fragments.PendingAction;
import com.philips.lighting.hue.views.settings.enums.OpenSettingsMode;

final class OpenFindBridgeRunnable implements Runnable
{
    final PendingAction callback;
    final SettingsNavigator owner;
    
    OpenFindBridgeRunnable(final SettingsNavigator owner, final PendingAction callback) {
        this.owner = owner;
        this.callback = callback;
    }
    
    @Override
    public final void run() {
        this.owner.showSettingsModeWithCallback(OpenSettingsMode.OPEN_FIND_NEW_BRIDGE, this.callback);
    }
}
