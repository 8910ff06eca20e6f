/*
 * Posted 200 ms after the first search-started callback, it starts a new bridge search with the
 * fragment's shared callback, but only when ActivityTracker reports not started.
 */
package com.philips.lighting.hue.fragments.settings;

import com.philips.lighting.hue.common.activity.ActivityTracker;
import com.philips.lighting.hue.common.bridge.BridgeManager;

final class SearchRestartRunnable implements Runnable {
    final BridgeSearchCallback callback;

    SearchRestartRunnable(BridgeSearchCallback callback2) {
        this.callback = callback2;
    }

    @Override
    public final void run() {
        if (!ActivityTracker.getInstance().started) {
            BridgeManager.getInstance().startBridgeSearch(this.callback.fragment.searchCallback, false, false, true);
        }
    }
}
