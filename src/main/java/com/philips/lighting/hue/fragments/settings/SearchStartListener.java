/*
 * Runs when the find-bridge view requests a search and starts one reporting to the fragment's
 * shared callback, passing true, true and whether manual IP entry is currently visible.
 */
package com.philips.lighting.hue.fragments.settings;

import com.philips.lighting.hue.common.bridge.BridgeManager;
import com.philips.lighting.hue.common.bridge.listeners2.SimpleCallback;

final class SearchStartListener implements SimpleCallback {
    final FindBridgeFragment fragment;

    SearchStartListener(FindBridgeFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override 
    public final void onDone() {
        BridgeManager.getInstance().startBridgeSearch(this.fragment.searchCallback, true, true, this.fragment.findBridgeView.isEnterIpViewVisible());
    }
}
