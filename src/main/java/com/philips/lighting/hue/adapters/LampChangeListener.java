/*
 * Callback contract through which the lamp list reports a lamp's brightness change, and other
 * value changes such as a chevron click that passes its view.
 */
package com.philips.lighting.hue.adapters;

import com.philips.lighting.hue.listeners.BrightnessControl;
import com.philips.lighting.hue.common.pojos.Light;

/**
 * Interface used for subscription of lamp's configuration change.
 * 
 */
public interface LampChangeListener {

    void onLampChanged(final Light light, final BrightnessControl seekBar, final boolean stateOn);

    void onValueChanged(final Object parameter);
    
    static final LampChangeListener NO_OP = new NoOpLampChangeListener();

}
