/*
 * Empty ViewStateCallback whose start and stop do nothing.
 */
package com.philips.lighting.hue.views;

final class NoOpViewStateCallback implements ViewStateCallback {
    NoOpViewStateCallback() {
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
    }
}
