/*
 * Applies the light-list diff to plain Light items. It forwards state changes and removals to the
 * matching listener callbacks, and additions too unless new lights are reported separately. Each
 * changed light is reported on its own through onGroupAdded.
 */
package com.philips.lighting.hue.common.support;

import com.philips.lighting.hue.common.bridge.listeners2.LightsChangeListener;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.pojos.LightItem;

import java.util.Iterator;
import java.util.List;

public final class LightProcessor extends LightListProcessor {

    public LightProcessor(List inputLightIds, LightsChangeListener listener_,
            boolean notifyNewSeparately) {
        super(inputLightIds, listener_, Light.class, notifyNewSeparately);
    }

    @Override
    protected final void dispatchChanges() {
        if (!newLights.isEmpty()) {
            listener2.onLightsChanged(newLights);
        }

        if (!removedLights.isEmpty()) {
            listener2.onLightsRemoved(removedLights);
        }

        if (!addedLights.isEmpty() && !notifyNewSeparately) {
            listener2.onLightsAdded(addedLights);
        }

        for (Iterator iterator = changedLights.iterator(); iterator.hasNext();) {
            final Light light = (Light)iterator.next();

            listener2.onGroupAdded(light);
        }
    }

    @Override
    protected final boolean hasSameState(LightItem newLight, LightItem oldLight) {
        Light newLight2 = (Light)newLight;
        Light oldLight2 = (Light)oldLight;
        // Two lights match when their states are equal. The new light's state must be non-null
        // because equals is called on it.
        return newLight2.getState().equals(oldLight2.getState());
    }
}
