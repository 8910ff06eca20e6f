/*
 * A Runnable that passes one cache update, with the same access point list and bridge, to each
 * SdkEventListener held by a MainThreadSdkListener.
 */
package com.philips.lighting.hue.common.wrappers.sdk;

import com.philips.lighting.model.BridgeConnection;
import com.philips.lighting.hue.sdk.SdkEventListener;

import java.util.List;

final class ListenerNotifier implements Runnable {
    
    final MainThreadSdkListener listeners;
    final List accessPoints;
    final BridgeConnection bridge;
    
    ListenerNotifier(MainThreadSdkListener listener, List list, BridgeConnection bridge) {
        this.listeners = listener;
        accessPoints = list;
        this.bridge = bridge;
    }
    
    @Override
    public final void run() {
        // The list is read when run executes, not when the notifier is built, and each element
        // must be an SdkEventListener.
        for (Object sdkListener : listeners.listeners) {
            ((SdkEventListener) sdkListener).onCacheUpdated(accessPoints, bridge);
        }
    }
}
