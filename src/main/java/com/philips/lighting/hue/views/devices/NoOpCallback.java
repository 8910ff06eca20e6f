/*
 * A Callback whose call does nothing, so invoking it has no effect.
 */
package com.philips.lighting.hue.views.devices;

final class NoOpCallback implements Callback {
    @Override
    public final void call() {
    }
}
