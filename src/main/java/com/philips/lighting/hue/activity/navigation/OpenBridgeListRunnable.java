/*
 * Decides how to bring up the bridge list from the bottom entry of the fragment back stack. With
 * an empty stack it opens settings with no action. When the bottom entry is neither the settings
 * main nor the settings holder screen, it restarts through the find-bridge flow. When settings
 * sits at the bottom, it returns to an already shown FoundBridgesFragment, or goes through the
 * find-bridge flow if none is shown.
 */
package com.philips.lighting.hue.activity.navigation;

import android.support.v4.app.FragmentManager;

import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.fragments.settings.FoundBridgesFragment;
import com.philips.lighting.hue.fragments.settings.SettingsHolderFragment;
import com.philips.lighting.hue.fragments.settings.SettingsMainFragment;
import com.philips.lighting.hue.views.settings.enums.OpenSettingsMode;

import java.util.List;

final class OpenBridgeListRunnable implements Runnable
{
    final List bridges;
    final SettingsNavigator owner;
    
    OpenBridgeListRunnable(final SettingsNavigator owner, final List bridges) {
        this.owner = owner;
        this.bridges = bridges;
    }
    
    @Override
    public final void run() {
        ViewUtils.noOpD();
        final FragmentManager supportFragmentManager = this.owner.activity.getSupportFragmentManager();
        if (supportFragmentManager.getBackStackEntryCount() > 0) {
            // Index 0 is the oldest entry, so this checks which screen the stack started from, not
            // the one on top.
            final FragmentManager.BackStackEntry backStackEntry = supportFragmentManager.getBackStackEntryAt(0);
            if (!ViewUtils.getClassName(SettingsMainFragment.class).equals(backStackEntry.getName()) && !ViewUtils.getClassName(SettingsHolderFragment.class).equals(backStackEntry.getName())) {
                ViewUtils.noOpD();
                SettingsNavigator.showFindNewBridgeForList(this.owner, this.bridges);
            }
            else {
                ViewUtils.noOpD();
                final String className = ViewUtils.getClassName(FoundBridgesFragment.class);
                if (this.owner.activity.isFragmentShown(className)) {
                    // Pops back to the bridge list already shown with flags 0; the bridges passed
                    // in are not applied in this branch.
                    this.owner.activity.popBackStackTo(className, 0);
                    ViewUtils.noOpD();
                }
                else {
                    SettingsNavigator.showFindNewBridgeForList(this.owner, this.bridges);
                }
            }
        }
        else {
            ViewUtils.noOpD();
            // With an empty back stack the bridge list is dropped and settings open in NO_ACTION
            // mode.
            SettingsNavigator.openSettingsMode(this.owner, OpenSettingsMode.NO_ACTION);
        }
    }
}
