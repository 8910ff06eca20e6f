/*
 * Shows the choice of found bridges once the activity runs it. It logs how many bridges were found
 * and then picks a presentation from the current fragment. On a root fragment the list appears as
 * a FoundNewBridgeDialog. Otherwise it appears as a FoundBridgesFragment, put in the right pane on
 * a tablet layout while settings are open, or pushed as a normal screen with a back-stack entry.
 */
package com.philips.lighting.hue.activity.navigation;

import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.fragments.HueBaseFragment;
import com.philips.lighting.hue.fragments.settings.FoundBridgesFragment;
import com.philips.lighting.hue.fragments.settings.FoundNewBridgeDialog;
import com.philips.lighting.hue.fragments.settings.SettingsHolderFragment;
import com.philips.lighting.hue.navigation.FragmentNavigator;
import com.philips.lighting.hue.navigation.NavigationRules;

import java.util.ArrayList;
import java.util.List;

final class BridgeSelectRunnable implements Runnable
{
    final SettingsNavigator owner;
    final List bridges;
    
    BridgeSelectRunnable(final SettingsNavigator owner, final List bridgesList) {
        this.owner = owner;
        this.bridges = bridgesList;
    }
    
    @Override
    public final void run() {
        // The count is logged as a string under the nr parameter; three bridges log "3".
        AppAnalytics.getInstance().logSingleParamEvent("Bridges_SelectBridgeScreenShown", "nr", Integer.toString(this.bridges.size()));
        final HueBaseFragment currentFragment = this.owner.activity.getCurrentFragment();
        final boolean rootFragment = NavigationRules.isRootFragment(currentFragment);
        // Copies into a new ArrayList before handing it to either factory, so later changes to the
        // held list don't reach the dialog or fragment.
        final ArrayList bridgesList = new ArrayList(this.bridges);
        if (rootFragment) {
            FoundNewBridgeDialog.newInstance(bridgesList).show(this.owner.activity.getSupportFragmentManager(), ViewUtils.getClassName(FoundNewBridgeDialog.class));
        }
        else {
            final FoundBridgesFragment foundBridgesFragment = FoundBridgesFragment.newInstance(bridgesList);
            // The right pane is used only with the tablet layout and a current
            // SettingsHolderFragment; every other case pushes the fragment through the activity
            // with a back-stack entry.
            if (FragmentNavigator.isTabletLayout(this.owner.activity.getResources()) && currentFragment != null && currentFragment instanceof SettingsHolderFragment) {
                FragmentNavigator.showOnRight(foundBridgesFragment, this.owner.activity, true);
            }
            else {
                this.owner.activity.showFragment(foundBridgesFragment, true);
            }
        }
    }
}
