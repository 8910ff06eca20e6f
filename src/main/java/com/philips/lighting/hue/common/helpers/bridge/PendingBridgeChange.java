package com.philips.lighting.hue.common.helpers.bridge;

import com.philips.lighting.hue.common.bridge.listeners2.BridgeConfigurationListener;
import com.philips.lighting.hue.common.callback.StartStopCallback;
import com.philips.lighting.hue.common.pojos.BridgeConfiguration;

/**
 * One shared listener holding at most one pending rename; a new rename overwrites the previous
 * callback and expected name.
 */
public final class PendingBridgeChange implements BridgeConfigurationListener {

    private static PendingBridgeChange mInstance;

    String expectedName;
    StartStopCallback callback;

    /**
     * Created on first use; every caller shares this instance and its pending state.
     */
    public static PendingBridgeChange getInstance() {
        if (mInstance == null) {
            mInstance = new PendingBridgeChange();
        }
        return mInstance;
    }

    /**
     * If the configuration carries the expected name, the callback is notified and the pending change is cleared
     * 
     * @param configuration
     *            the bridge configuration
     */
    @Override
    public final void onConfigurationLoaded(BridgeConfiguration configuration) {
        // Compares against timeZoneId, the field renameBridge writes the new name into.
        if (callback == null || expectedName == null || !expectedName.equals(configuration.timeZoneId)) {
            return;
        }

        callback.onStart();
        clear();
    }

    /**
     * If a callback is pending, it is notified and the pending change is cleared
     */
    @Override
    public final void onConfigurationChanged(BridgeConfiguration configuration) {
        if (callback == null) {
            return;
        }

        // onStop fires on any configuration change while a callback is pending, whether or not the
        // name matches.
        callback.onStop();
        clear();
    }

    /**
     * Clearing both fields makes each callback fire at most once, through either onStart or
     * onStop.
     */
    private void clear() {
        callback = null;
        expectedName = null;
    }
}
