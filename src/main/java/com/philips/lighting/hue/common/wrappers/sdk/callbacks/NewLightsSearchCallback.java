/*
 * Receives light-search callbacks and reposts each useful one to the main looper: a received list
 * becomes a NewLightsRunnable, completion a SearchFinishedRunnable and an error a
 * SearchLightsErrorRunnable. onPending and onSuccess do nothing. The runnables read callback and
 * newLightIds through their owner field.
 */
package com.philips.lighting.hue.common.wrappers.sdk.callbacks;

import android.os.Handler;
import android.os.Looper;

import com.philips.lighting.hue.callbacks2.ListCallback;
import com.philips.lighting.hue.common.bridge.listeners2.LightsListener;
import com.philips.lighting.hue.common.pojos.Bridge;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NewLightsSearchCallback implements ListCallback {
    static final String logTag = NewLightsSearchCallback.class.getSimpleName();
    private final Handler handler = new Handler(Looper.getMainLooper());
    final LightsListener callback;
    final Bridge bridge;
    /**
     * Aliases already reported, kept for the life of this object; NewLightsRunnable checks and
     * adds to it on the main thread.
     */
    Set newLightIds = new HashSet();

    public NewLightsSearchCallback(LightsListener callback, Bridge bridge) {
        this.callback = callback;
        this.bridge = bridge;
    }

    @Override
    public final void onError(int errorCode, String errorMessage) {
        this.handler.post(new SearchLightsErrorRunnable(this, errorCode, errorMessage));
    }

    @Override
    public final void onListReceived(List errors) {
        // NewLightsRunnable treats this list as Entity items, whatever the parameter is called.
        this.handler.post(new NewLightsRunnable(this, errors));
    }

    @Override
    public final void onListCompleted() {
        this.handler.post(new SearchFinishedRunnable(this));
    }

    @Override
    public final void onPending() {
    }

    @Override
    public final void onSuccess(Map states, List errors) {
    }

}
