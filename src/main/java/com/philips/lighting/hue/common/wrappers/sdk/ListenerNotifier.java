package com.philips.lighting.hue.common.wrappers.sdk;

import com.philips.lighting.model.c_2;
import com.philips.lighting.hue.sdk.f_2;

import java.util.List;

/**
 * Hands the same access-point list and bridge to every listener in listeners, in list order.
 */
final class ListenerNotifier implements Runnable {
    
    final MainThreadSdkListener listeners;
    final List accessPoints;
    final c_2 bridge;
    
    ListenerNotifier(MainThreadSdkListener listener, List list, c_2 bridge) {
        this.listeners = listener;
        accessPoints = list;
        this.bridge = bridge;
    }
    
    @Override
    public final void run() {
        for (Object sdkListener : listeners.listeners) {
            ((f_2) sdkListener).a(accessPoints, bridge);
        }
    }
}
