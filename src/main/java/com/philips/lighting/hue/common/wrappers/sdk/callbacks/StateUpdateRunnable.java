/*
 * Carries the state map and error list from MainThreadListener.onSuccess and, when the main-thread
 * Handler runs it, passes both to the wrapped listener's onSuccess.
 */
package com.philips.lighting.hue.common.wrappers.sdk.callbacks;

import java.util.List;
import java.util.Map;

final class StateUpdateRunnable implements Runnable {
    final Map states;
    final List errors;
    final MainThreadListener owner;

    StateUpdateRunnable(MainThreadListener owner, Map states, List errors) {
        this.owner = owner;
        this.states = states;
        this.errors = errors;
    }

    @Override
    public final void run() {
        this.owner.listener.onSuccess(this.states, this.errors);
    }
}
