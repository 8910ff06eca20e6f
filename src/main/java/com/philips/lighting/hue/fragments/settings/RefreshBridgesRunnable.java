/*
 * Refresh action of FoundBridgesFragment: it logs a "Bridges_RefreshButtonTapped" analytics event
 * with no parameters, then asks the fragment's BridgeSearchController to listen for bridges with
 * true.
 */
package com.philips.lighting.hue.fragments.settings;

import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.utilities.ViewUtils;

import java.util.Map;

final class RefreshBridgesRunnable implements Runnable {
    final FoundBridgesFragment fragment;

    RefreshBridgesRunnable(FoundBridgesFragment fragment2) {
        fragment = fragment2;
    }

    @Override
    public final void run() {
        getClass().getSimpleName();
        ViewUtils.noOpD();
        AppAnalytics.getInstance();
        AppAnalytics.logEvent("Bridges_RefreshButtonTapped", (Map) null);
        // connectionHandler is set in onAttach, so this must not run before the fragment is
        // attached.
        fragment.connectionHandler.listenForBridges(true);
    }
}
