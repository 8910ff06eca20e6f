/*
 * Queued by showStartupSettings while a splash screen or a still-needed intro is current: it pops
 * to the first entry and opens settings in NO_ACTION mode.
 */
package com.philips.lighting.hue.activity.navigation;

import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.views.settings.enums.OpenSettingsMode;

final class ResetToNoActionRunnable implements Runnable
{
    final SettingsNavigator owner;
    
    ResetToNoActionRunnable(final SettingsNavigator owner) {
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        ViewUtils.noOpD();
        this.owner.activity.popBackStackToFirst();
        SettingsNavigator.openSettingsMode(this.owner, OpenSettingsMode.NO_ACTION);
    }
}
