/*
 * Turns the bridge settings view's actions into work on the active bridge or into navigation. The
 * submitted text becomes the active bridge's configuration name. Cancel either refreshes a
 * portal-connected bridge or opens the update check screen. The remaining callbacks open the
 * cleanup, network, timezone and channel change screens, or the migration screen. Every fragment
 * is shown on the owner's host activity with the navigator flag set to true.
 */
package com.philips.lighting.hue.fragments.settings;

import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.bridge.BridgeMigrationManager;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.pojos.Bridge;
import com.philips.lighting.hue.common.pojos.BridgeConfiguration;
import com.philips.lighting.hue.fragments.TimeZoneFragment;
import com.philips.lighting.hue.navigation.FragmentNavigator;

import java.util.Map;

final class MyBridgeEventsListener implements com.philips.lighting.hue.listeners.TextListener {
    final MyBridgeFragment owner;

    MyBridgeEventsListener(MyBridgeFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onSubmit(String macAddress) {
        final LightCacheManager lightCacheManager = LightCacheManager.getInstance();
        final Bridge bridge = lightCacheManager.getActiveBridge();
        final BridgeConfiguration currentConfiguration = bridge.configuration;

        // Assumes an active bridge with a configuration exists. The edited configuration object is
        // then passed whole to Bridge.updateConfiguration.
        currentConfiguration.name = macAddress;
        Bridge.updateConfiguration(currentConfiguration);
    }

    @Override
    public final void onCancel() {
        UpdateCheckFragment fragment;

        final LightCacheManager lightCacheManager = LightCacheManager.getInstance();
        final Bridge bridge = lightCacheManager.getActiveBridge();

        // With only a placeholder bridge, cancel does nothing.
        if (bridge.isNotPlaceholder()) {
            if (bridge.configuration.isPortalConnected) {
                // A portal-connected bridge is refreshed through the cache manager instead of
                // opening the update check screen.
                lightCacheManager.refreshBridge(bridge, true);
            }
            else {
                fragment = UpdateCheckFragment.newInstance();
                FragmentNavigator.showFragment(owner.hostActivity, fragment, true);
            }
        }
    }

    @Override
    public final void onOpen() {
        CleanUpFragment fragment = CleanUpFragment.create();

        FragmentNavigator.showFragment(owner.hostActivity, fragment, true);
    }

    @Override
    public final void onClose() {
        NetworkSettingsFragment fragment = NetworkSettingsFragment.create();

        FragmentNavigator.showFragment(owner.hostActivity, fragment, true);
    }

    @Override
    public final void onStart() {
        TimeZoneFragment fragment = TimeZoneFragment.newInstance();

        FragmentNavigator.showFragment(owner.hostActivity, fragment, true);
    }

    @Override
    public final void onStop() {
        AppAnalytics.getInstance();
        // The analytics event is logged with no parameters before the channel change screen opens.
        AppAnalytics.logEvent("Settings_ChannelChangeSelected", (Map) null);

        ChannelChangeFragment fragment = ChannelChangeFragment.create();

        FragmentNavigator.showFragment(owner.hostActivity, fragment, true);
    }

    @Override
    public final void onDone() {
        // The migration screen is opened by the migration manager singleton, not through the
        // navigator.
        BridgeMigrationManager.getInstance().openMigrationScreen();
    }
}
