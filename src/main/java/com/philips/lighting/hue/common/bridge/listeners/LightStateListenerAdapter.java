/*
 * Gives every LightsListener callback an empty body, so subclasses such as LightChangeListener
 * override only what they need. It declares no abstract methods, yet it cannot be instantiated
 * directly.
 */
package com.philips.lighting.hue.common.bridge.listeners;

import com.philips.lighting.hue.common.bridge.listeners2.LightsListener;
import com.philips.lighting.hue.common.pojos.Light;

import java.util.List;

public abstract class LightStateListenerAdapter implements LightsListener
{
    @Override
    public void onStart()
    {
    }

    @Override
    public void onError(int errorCode, String message)
    {
        
    }

    @Override
    public void onFinish()
    {
    }

    @Override
    public void onCancel()
    {
    }

    @Override
    public void onLightsAdded(List allLights)
    {
    }

    @Override
    public void onLightUpdated(Light light)
    {
    }

    @Override
    public void onLightsRemoved(List removedLights)
    {
    }
}
