/*
 * Maps each control event from the main settings screen to a settings screen shown on the owner's
 * host activity. Every navigation except onRefresh goes through FragmentNavigator.showFragment
 * with the flag set to false. onRefresh instead replaces the content with the intro screen
 * directly through the host activity and pushes that onto the back stack.
 */
package com.philips.lighting.hue.fragments.settings;

import com.philips.lighting.hue.fragments.IntroFragment;
import com.philips.lighting.hue.fragments.devices.DevicesFragment;
import com.philips.lighting.hue.fragments.devices.FindNewLightsFragment;
import com.philips.lighting.hue.listeners.ControlListener;
import com.philips.lighting.hue.navigation.FragmentNavigator;

final class SettingsNavigator implements ControlListener {
    final SettingsMainFragment owner;

    SettingsNavigator(SettingsMainFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
        // The visible flag becomes the bridge screen's open-timezones argument; true makes that
        // screen open the timezone screen on its first resume.
        MyBridgeFragment fragment = MyBridgeFragment.onChanged(visible);
        FragmentNavigator.showFragment(owner.hostActivity, fragment, false);
    }

    @Override
    public final void onShow() {
        FindBridgeFragment fragment = FindBridgeFragment.newInstance();
        FragmentNavigator.showFragment(owner.hostActivity, fragment, false);
    }

    @Override
    public final void onHide() {
        MyAppFragment fragment = MyAppFragment.newInstance();
        FragmentNavigator.showFragment(owner.hostActivity, fragment, false);
    }

    @Override
    public final void onSelected(boolean navigable) {
        // onSelected and onClose both open the devices screen, with second argument 1 here and 2
        // there. Only onSelected passes its own navigable flag through.
        DevicesFragment fragment = DevicesFragment.newInstance(navigable, 1);
        FragmentNavigator.showFragment(owner.hostActivity, fragment, false);
    }

    @Override
    public final void onOpen() {
        FindNewLightsFragment fragment = FindNewLightsFragment.newInstance();
        FragmentNavigator.showFragment(owner.hostActivity, fragment, false);
    }

    @Override
    public final void onClose() {
        DevicesFragment fragment = DevicesFragment.newInstance(false, 2);
        FragmentNavigator.showFragment(owner.hostActivity, fragment, false);
    }

    @Override
    public final void onUpdate() {
        AboutFragment fragment = AboutFragment.newInstance();
        FragmentNavigator.showFragment(owner.hostActivity, fragment, false);
    }

    @Override
    public final void onRefresh() {
        boolean pushToBackStack = true;

        IntroFragment fragment = IntroFragment.onChanged(false);
        // Bypasses the navigator and replaces the content through the host activity, adding the
        // intro screen to the back stack.
        owner.hostActivity.replaceFragment(fragment, pushToBackStack);
    }
}
