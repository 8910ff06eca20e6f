/*
 * Re-dispatches every SdkListener event onto the Android main looper: each callback wraps its
 * arguments in a small notifier Runnable, posts it and returns at once on the calling thread.
 * Targets sit in a CopyOnWriteArrayList, so adding or removing one while another thread iterates
 * it does not disturb that iteration.
 */
package com.philips.lighting.hue.common.wrappers.sdk;

import android.os.Handler;
import android.os.Looper;

import com.philips.lighting.hue.sdk.AccessPoint2;
import com.philips.lighting.hue.sdk.SdkListener;
import com.philips.lighting.model.LightApi;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MainThreadSdkListener implements SdkListener {
    /**
     * Package-private, so it is visible to the notifier classes in this package that each posted
     * task is given.
     */
    final List<SdkListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler;

    public MainThreadSdkListener() {
        super();
        // Bound to the main looper at construction, so the object can be created on any thread and
        // still posts there.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void onBridgesFoundFor(List newBridges, LightApi bridge) {
        mainHandler.post(new ListenerNotifier(this, newBridges, bridge));
    }

    @Override
    public final void onBridgeError(LightApi bridge, String reason) {
        mainHandler.post(new BridgeStateNotifier(this, bridge, reason));
    }

    @Override
    public final void onConnected(AccessPoint2 bridge) {
        mainHandler.post(new AlertNotifier(this, bridge));
    }

    @Override
    public final void onBridgesFound(List newBridges) {
        mainHandler.post(new ListNotifier(this, newBridges));
    }

    @Override
    public final void onError(int code, String message) {
        mainHandler.post(new CodeMessageNotifier(this, code, message));
    }

    @Override
    public final void onBridgeFound(LightApi bridge) {
        mainHandler.post(new BridgeNotifier(this, bridge));
    }

    @Override
    public final void onDisconnected(AccessPoint2 previousBridge) {
        mainHandler.post(new StateNotifier(this, previousBridge));
    }

    @Override
    public final void onBridgesLost(List lostBridges) {
        mainHandler.post(new ListStateNotifier(this, lostBridges));
    }
}
