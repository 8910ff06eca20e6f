/*
 * Wraps a CompletionCallback and moves its callbacks to the main thread by posting each event to a
 * Handler on the main looper, so delivery keeps posting order. onPending goes through
 * SuccessRunnable, onSuccess through StateUpdateRunnable and onError through ErrorRunnable, and
 * each calls the wrapped listener.
 */
package com.philips.lighting.hue.common.wrappers.sdk.callbacks;

import android.os.Handler;
import android.os.Looper;

import com.philips.lighting.hue.callbacks2.CompletionCallback;

import java.util.List;
import java.util.Map;

public final class MainThreadListener implements CompletionCallback {
    private final Handler handler;
    final CompletionCallback listener;

    public MainThreadListener(CompletionCallback listener) {
        this.handler = new Handler(Looper.getMainLooper());
        this.listener = listener;
    }

    /**
     * onCompleted is not forwarded, so the wrapped listener never receives it through this
     * wrapper.
     */
    @Override
    public final void onCompleted() {
    }

    @Override
    public final void onPending() {
        this.handler.post(new SuccessRunnable(this));
    }

    @Override
    public final void onSuccess(Map states, List errors) {
        this.handler.post(new StateUpdateRunnable(this, states, errors));
    }

    @Override
    public final void onError(int errorCode, String errorMessage) {
        this.handler.post(new ErrorRunnable(this, errorCode, errorMessage));
    }

}
