/*
 * Shake listener that ignores both callbacks; ShakeListener.NONE holds an instance.
 */
package com.philips.lighting.hue.customcontrols.picker.listeners;

final class NullShakeListener implements ShakeListener {

    @Override
    public final void onShakeStarted() {

    }

    @Override
    public final void onShakeEnded() {

    }
}
