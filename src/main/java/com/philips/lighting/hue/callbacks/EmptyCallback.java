/*
 * No-op LampChangeListener whose two callbacks ignore their arguments, so it can stand wherever a
 * listener is required but no reaction is wanted; subclasses may override either method.
 */
package com.philips.lighting.hue.callbacks;

import com.philips.lighting.hue.adapters.LampChangeListener;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.listeners.BrightnessControl;

public class EmptyCallback implements LampChangeListener
{
    @Override
    public void onLampChanged(final Light light, final BrightnessControl control, final boolean b)
    {
    }
    
    @Override
    public void onValueChanged(final Object o)
    {
    }
}
