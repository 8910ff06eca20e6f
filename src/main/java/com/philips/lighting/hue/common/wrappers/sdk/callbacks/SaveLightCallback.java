/*
 * Receives the outcome of a save command and reports it on the main thread through
 * MainThreadHelper.post: onPending runs SaveLightSuccessRunnable, onError SaveLightErrorRunnable
 * and onSuccess SaveLightStateRunnable, while the list callbacks do nothing. The runnables report
 * to saver with the lightState task and then to callback, and they pick the light-based or
 * group-based method by whether light is set.
 */
package com.philips.lighting.hue.common.wrappers.sdk.callbacks;

import com.philips.lighting.hue.callbacks2.BasicCallback;
import com.philips.lighting.hue.callbacks2.ListCallback;
import com.philips.lighting.hue.common.bridge.listeners2.LightsChangeListener;
import com.philips.lighting.hue.common.bridge.listeners2.PropertyListener;
import com.philips.lighting.hue.common.callbacks.empty.EmptyDefaults;
import com.philips.lighting.hue.common.helpers.MainThreadHelper;
import com.philips.lighting.hue.common.pojos.CommandTask;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.pojos.MultiLight;

import java.util.List;
import java.util.Map;

public class SaveLightCallback implements ListCallback, BasicCallback {
    static String logTag = SaveLightCallback.class.getSimpleName();
    LightsChangeListener callback;
    CommandTask lightState;
    PropertyListener saver;
    final MultiLight group;
    final Light light;

    public SaveLightCallback(LightsChangeListener callback, CommandTask lightState, PropertyListener saver) {
        // A null listener is replaced with EmptyDefaults.emptyState, so the runnables call it
        // without a null check; saver gets no such default and must be non-null before any result
        // arrives.
        this.callback = callback == null ? EmptyDefaults.emptyState : callback;
        this.lightState = lightState;
        this.saver = saver;
        this.light = null;
        // Both constructors leave group null, so without a light the scene methods receive null.
        this.group = null;
    }

    public SaveLightCallback(LightsChangeListener callback, CommandTask lightState, PropertyListener saver, Light light) {
        this.callback = callback == null ? EmptyDefaults.emptyState : callback;
        this.lightState = lightState;
        this.saver = saver;
        this.light = light;
        this.group = null;
    }

    @Override
    public final void onPending() {
        MainThreadHelper.post(new SaveLightSuccessRunnable(this));
    }

    @Override
    public final void onListReceived(List lightStates) {
    }

    @Override
    public final void onError(int errorCode, String errorMessage) {
        MainThreadHelper.post(new SaveLightErrorRunnable(this, errorCode, errorMessage));
    }

    @Override
    public final void onSuccess(Map success, List error) {
        MainThreadHelper.post(new SaveLightStateRunnable(this, success, error));
    }

    @Override
    public final void onListCompleted() {
    }

}
