/*
 * Applies the light-list diff to MultiLight items. The base class sorts lights into new-state,
 * removed, added and changed lists. dispatchChanges forwards each non-empty list to the listener's
 * sensors, rules and schedules callbacks, and reports changed lights one by one through
 * onSceneAdded. Two multi-lights have the same state only when they have as many sources and every
 * new source has an old source with the same unique id and an equal state.
 */
package com.philips.lighting.hue.common.support;

import com.philips.lighting.hue.common.bridge.listeners2.LightsChangeListener;
import com.philips.lighting.hue.common.pojos.LightItem;
import com.philips.lighting.hue.common.pojos.MultiLight;
import com.philips.lighting.hue.common.pojos.MultiLightSource;
import com.philips.lighting.hue.common.wrappers.sdk.BridgeSdkMapper;

import java.util.Iterator;
import java.util.List;

public final class ExtendedLightProcessor extends LightListProcessor {

    public ExtendedLightProcessor(List inputLightIds, LightsChangeListener listener_,
            boolean notifyNewSeparately) {
        super(inputLightIds, listener_, MultiLight.class, notifyNewSeparately);
    }

    @Override
    protected final void dispatchChanges() {
        if (!newLights.isEmpty()) {
            listener2.onSensorsChanged(newLights);
        }

        if (!removedLights.isEmpty()) {
            listener2.onRulesChanged(removedLights);
        }

        // With notifyNewSeparately set, added lights are collected but onSchedulesChanged (added) is not
        // called.
        if (!addedLights.isEmpty() && !notifyNewSeparately) {
            listener2.onSchedulesChanged(addedLights);
        }

        // changedLights holds lights whose item data differs or whose reachability flipped, not
        // lights whose state alone changed.
        for (Iterator iterator = changedLights.iterator(); iterator.hasNext();) {
            final MultiLight multiLight = (MultiLight)iterator.next();

            listener2.onSceneAdded(multiLight);
        }
    }

    @Override
    protected final boolean hasSameState(LightItem newLight, LightItem oldLight) {
        MultiLight newMultiLight = (MultiLight)newLight;
        MultiLight oldMultiLight = (MultiLight)oldLight;
        List newMLL = newMultiLight.getLightSources();
        List oldMLL = oldMultiLight.getLightSources();
        // A size mismatch counts as different at once. Equal sizes still need each source to be
        // checked.
        boolean sizeEqual = newMLL.size() == oldMLL.size();
        if (sizeEqual) {
            for (Iterator iterator = newMLL.iterator(); iterator.hasNext();) {
                MultiLightSource newMLS = (MultiLightSource)iterator.next();

                MultiLightSource oldMLS = (MultiLightSource)BridgeSdkMapper
                        .findByUniqueId(oldMLL, newMLS.getUniqueId());

                // A new source whose id is not in the old list leaves oldMLS null, which counts as
                // different. For example, old sources {a, b} and new sources {a, c} have the same
                // size, but c is not found, so the result is false.
                sizeEqual = oldMLS != null && newMLS.getState().equals(oldMLS.getState());

                if (!sizeEqual) {
                    return sizeEqual;
                }
            }
        }

        return sizeEqual;
    }
}
