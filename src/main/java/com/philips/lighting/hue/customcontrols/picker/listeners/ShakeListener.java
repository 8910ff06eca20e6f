/*
 * Callbacks fired around a detected shake; NONE ignores both.
 */
package com.philips.lighting.hue.customcontrols.picker.listeners;

public interface ShakeListener {

    static final ShakeListener NONE = new NullShakeListener();

    void onShakeStarted();

    void onShakeEnded();

}
