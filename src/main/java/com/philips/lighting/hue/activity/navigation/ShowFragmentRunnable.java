/*
 * Shows a fragment without stacking a duplicate. If the back stack has entries and a fragment with
 * the same name is already shown, it only pops back to it. Otherwise it trims the stack to the
 * scenes screen or to the first entry and replaces the content with the new fragment.
 */
package com.philips.lighting.hue.activity.navigation;

import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.fragments.HueBaseFragment;
import com.philips.lighting.hue.navigation.NavigationRules;

final class ShowFragmentRunnable implements Runnable
{
    final SettingsNavigator owner;
    final HueBaseFragment fragment;
    /**
     * Always true from the constructor, so every replacement adds a back-stack entry.
     */
    final boolean addToBackStack;
    
    ShowFragmentRunnable(final SettingsNavigator owner, final HueBaseFragment fragment) {
        this.owner = owner;
        this.fragment = fragment;
        this.addToBackStack = true;
    }
    
    @Override
    public final void run() {
        final String fragmentName = ViewUtils.getFragmentName(this.fragment);
        if (this.owner.activity.getSupportFragmentManager().getBackStackEntryCount() > 0 && this.isFragmentShown(fragmentName)) {
            this.owner.activity.popBackStackTo(fragmentName, 0);
        }
        else {
            final String scenesTag = NavigationRules.getScenesTag();
            // Navigation stays enabled during the trim only when the new fragment is the scenes
            // screen itself, and is re-enabled in every case before the replace; any fragment
            // named differently from the scenes tag is trimmed with navigation disabled.
            NavigationRules.setNavigationEnabled(scenesTag.equals(fragmentName));
            if (this.isFragmentShown(scenesTag)) {
                this.owner.activity.popBackStackTo(scenesTag, 0);
            }
            else {
                this.owner.activity.popBackStackToFirst();
            }
            NavigationRules.setNavigationEnabled(true);
            this.owner.activity.replaceFragment(this.fragment, this.addToBackStack);
        }
    }
    
    private boolean isFragmentShown(final String tag) {
        return this.owner.activity.isFragmentShown(tag);
    }
}
