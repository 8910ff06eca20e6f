/*
 * Posted by MainThreadListener.onPending; on the main thread it calls the wrapped listener's
 * onPending.
 */
package com.philips.lighting.hue.common.wrappers.sdk.callbacks;

final class SuccessRunnable implements Runnable {
    final MainThreadListener owner;

    SuccessRunnable(MainThreadListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.listener.onPending();
    }
}
