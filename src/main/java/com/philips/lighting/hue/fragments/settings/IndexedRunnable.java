/*
 * Holds an index and a CleanUpResultCallback and, when run, passes that index to the callback's
 * onResult, so the call can be posted for later.
 */
package com.philips.lighting.hue.fragments.settings;

final class IndexedRunnable implements Runnable {
    final CleanUpResultCallback callback;
    final int index;

    IndexedRunnable(CleanUpResultCallback callback2, int index2) {
        this.callback = callback2;
        this.index = index2;
    }

    @Override 
    public final void run() {
        this.callback.onResult(this.index);
    }
}
