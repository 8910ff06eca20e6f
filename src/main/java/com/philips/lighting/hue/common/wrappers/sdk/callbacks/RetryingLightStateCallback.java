/*
 * Tracks attempts to set one light's state and fans results out to the callbacks added with
 * addCallback. Each onAttempt raises tryCount, and listeners hear onAttempt only on the first. An
 * error runs the retry action from setRetryAction while tryCount is below three and reaches
 * listeners only after that, whereas onPending and onSuccess are forwarded every time.
 */
package com.philips.lighting.hue.common.wrappers.sdk.callbacks;

import com.philips.lighting.hue.common.callbacks.empty.EmptyDefaults;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.utilities.ViewUtils;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class RetryingLightStateCallback extends LightStateCallback {
    private static final String logTag = RetryingLightStateCallback.class
            .getSimpleName();
    private final Light light;
    private final List listeners;
    private int tryCount;
    /**
     * Starts as EmptyDefaults.emptyRunnable, so an early error before setRetryAction does nothing,
     * and listeners are not told either.
     */
    private Runnable failureAction;

    public RetryingLightStateCallback(Light light) {
        this.listeners = new LinkedList();
        this.tryCount = 0;
        this.failureAction = EmptyDefaults.emptyRunnable;
        this.light = light;
    }

    /**
     * A null action is ignored and the previous one is kept.
     */
    public final void setRetryAction(Runnable action) {
        if (action != null) {
            this.failureAction = action;
        }
    }

    @Override
    public final void onListReceived(List errors) {
    }

    @Override
    public final void onPending() {
        String message = "onSuccess: Light: " + this.light.getUniqueId();
        ViewUtils.noOpD();
        Iterator iterator = this.listeners.iterator();

        while (iterator.hasNext()) {
            LightStateCallback listener = (LightStateCallback) iterator.next();
            listener.onPending();
        }

    }

    /**
     * Worked through: after one or two onAttempt calls tryCount is 1 or 2, so an error runs the
     * retry action; after the third it is 3 and every listener gets onError. An error with no
     * onAttempt before it sees 0 and also retries.
     */
    @Override
    public final void onError(int errorCode, String errorMessage) {
        // The retry action runs while fewer than three attempts have been made.
        if (this.tryCount < 3) {
            String message = "Setting light state failed for light: " + this.light.getUniqueId() + " Try number: " + this.tryCount;
            ViewUtils.noOpD();
            this.failureAction.run();
        } else {
            String message = "All tries of setting light state failed for " + "light: " + this.light.getUniqueId();
            ViewUtils.noOpD();
            Iterator iterator = this.listeners.iterator();

            while (iterator.hasNext()) {
                LightStateCallback listener = (LightStateCallback) iterator.next();
                listener.onError(errorCode, errorMessage);
            }
        }

    }

    @Override
    public final void onSuccess(Map states, List errors) {
        String message = "onStateUpdate: Light: " + this.light.getUniqueId();
        ViewUtils.noOpD();
        Iterator iterator = this.listeners.iterator();

        while (iterator.hasNext()) {
            LightStateCallback listener = (LightStateCallback) iterator.next();
            listener.onSuccess(states, errors);
        }

    }

    @Override
    public final void onListCompleted() {
    }

    @Override
    public final void onAttempt() {
        ++this.tryCount;
        String message = "onSetLightStateCalled: Light: " + this.light.getUniqueId() + " tryNumber: " + this.tryCount;
        ViewUtils.noOpD();
        // Listeners see one onAttempt for the whole sequence, so retries stay hidden from them.
        if (this.tryCount == 1) {
            Iterator iterator = this.listeners.iterator();

            while (iterator.hasNext()) {
                LightStateCallback listener = (LightStateCallback) iterator.next();
                listener.onAttempt();
            }
        }

    }

    /**
     * Null is skipped; a callback added twice is called twice per event, since a LinkedList keeps
     * duplicates.
     */
    public final void addCallback(LightStateCallback callback) {
        if (callback != null) {
            this.listeners.add(callback);
        }

    }

}
