/*
 * Empty ViewEventCallback whose start and stop do nothing.
 */
package com.philips.lighting.hue.views;

final class NoOpViewEventCallback implements ViewEventCallback {
    NoOpViewEventCallback() {
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
    }
}
