/*
 * Connection listener that SceneLoadRunner registers for a bridge reconnect. On success or failure
 * it unregisters itself and runs the runner's matching onConnected or onDisconnected task; on
 * success it refreshes the activity drawer first. A bridge change refreshes the drawer and
 * restores saved navigation state but leaves the listener registered. The other events are
 * ignored.
 */
package com.philips.lighting.hue.actions;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.bridge.listeners2.AdListener;
import com.philips.lighting.hue.navigation.NavigationHistory;

final class ReconnectListener implements AdListener {
    final SceneLoadRunner outer;

    ReconnectListener(SceneLoadRunner outer) {
        this.outer = outer;
    }

    @Override
    public final void onConnecting() {
    }

    @Override
    public final void onAuthenticationRequired() {
    }

    @Override
    public final void onConnectionLost() {
    }

    @Override
    public final void onBridgeChanged() {
        HueContentActivity hueContentActivity = this.outer.activity;
        hueContentActivity.updateDrawer();
        NavigationHistory.getInstance().restoreSavedState();
    }

    @Override
    public final void onConnectionFailed() {
        LightCacheManager.getInstance().removeAuthenticationListener(this);
        this.outer.onDisconnected.run();
    }

    @Override
    public final void onConnected() {
        LightCacheManager.getInstance().removeAuthenticationListener(this);
        this.outer.activity.updateDrawer();
        this.outer.onConnected.run();
    }
}
