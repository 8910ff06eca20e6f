package com.philips.lighting.hue.common.wrappers.sdk.callbacks;

/**
 * Delivers onLoadStarted (the end of the search) on the main thread.
 */
final class SensorSearchFinishedRunnable implements Runnable {
    final SensorSearchCallback owner;

    SensorSearchFinishedRunnable(SensorSearchCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.callback.onLoadStarted();
    }
}
