/*
 * Receives the string accepted by FindNewBridgeView's input and asks LightCacheManager to connect
 * to it as an IP address.
 */
package com.philips.lighting.hue.fragments.settings;

import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.navigation.StringCallback;

final class BridgeNameListener implements StringCallback {
    final FindBridgeFragment fragment;

    BridgeNameListener(FindBridgeFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override 
    public final void onValue(String item) {
        LightCacheManager.getInstance().connectToIpAddress(item);
    }
}
