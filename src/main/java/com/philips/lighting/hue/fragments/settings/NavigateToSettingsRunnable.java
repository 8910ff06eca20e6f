/*
 * Posted by FindBridgeFragment.onHostAttached; when run it pops the host activity's back stack to
 * the tag from NavigationRules.getSettingsTag(), with a second argument of 0.
 */
package com.philips.lighting.hue.fragments.settings;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.navigation.NavigationRules;

final class NavigateToSettingsRunnable implements Runnable {
    final FindBridgeFragment fragment;
    final HueContentActivity activity;

    NavigateToSettingsRunnable(FindBridgeFragment fragment2, HueContentActivity activity2) {
        this.fragment = fragment2;
        this.activity = activity2;
    }

    @Override
    public final void run() {
        this.activity.popBackStackTo(NavigationRules.getSettingsTag(), 0);
    }
}
