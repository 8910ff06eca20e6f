/*
 * Starts a bridge reconnect after registering a ReconnectListener. That listener later runs
 * onConnected or onDisconnected and refreshes this activity's drawer. Both tasks default to empty
 * runnables and are package-visible, so code in this package can replace them before run is
 * called.
 */
package com.philips.lighting.hue.actions;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.bridge.listeners2.AdListener;
import com.philips.lighting.hue.common.callbacks.empty.EmptyDefaults;

public final class SceneLoadRunner implements Runnable {
    /**
     * One listener per runner, so the add here and the later remove in ReconnectListener refer to
     * the same object.
     */
    private final AdListener listener = new ReconnectListener(this);

    Runnable onConnected = EmptyDefaults.emptyRunnable;

    Runnable onDisconnected = EmptyDefaults.emptyRunnable;

    HueContentActivity activity;

    public SceneLoadRunner(HueContentActivity hueContentActivity) {
        this(hueContentActivity, (byte) 0);
    }

    private SceneLoadRunner(HueContentActivity hueContentActivity, byte flag) {
        this(hueContentActivity, '\0');
    }

    private SceneLoadRunner(HueContentActivity hueContentActivity, char flag) {
        this.activity = hueContentActivity;
    }

    @Override
    public final void run() {
        LightCacheManager.getInstance().addAuthenticationListener(this.listener);
        LightCacheManager.getInstance().reconnectBridge();
    }
}
