/*
 * Empty LampChangeListener, shared as LampChangeListener.NO_OP, so a caller can hold a listener
 * that ignores every event.
 */
package com.philips.lighting.hue.adapters;

import com.philips.lighting.hue.listeners.BrightnessControl;
import com.philips.lighting.hue.common.pojos.Light;

final class NoOpLampChangeListener implements LampChangeListener {

    @Override
    public final void onLampChanged(Light light, BrightnessControl seekBar, boolean stateOn) {}

    @Override
    public final void onValueChanged(Object parameter) {}
}
