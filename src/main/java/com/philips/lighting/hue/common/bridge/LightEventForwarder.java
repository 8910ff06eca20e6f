/*
 * Translates light, group, scene, sensor, rule and schedule callbacks into LightEvent
 * notifications on the owning LightCacheManager's eventDispatcher. Single-object callbacks wrap
 * their argument in a one-element list. List callbacks pass through two helpers that drop null or
 * empty lists. Light and group events go to state listeners, and the rest go to group listeners.
 */
package com.philips.lighting.hue.common.bridge;

import com.philips.lighting.hue.common.bridge.listeners2.LightEvent;
import com.philips.lighting.hue.common.bridge.listeners2.LightsChangeListener;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.pojos.MultiLight;
import com.philips.lighting.hue.common.utilities.ViewUtils;

import java.util.Collections;
import java.util.List;

final class LightEventForwarder implements LightsChangeListener {
    final LightCacheManager owner;

    LightEventForwarder(LightCacheManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onCleared() {
        // Clearing only logs and notifies neither listener set.
        ViewUtils.noOpD();
    }

    @Override
    public final void onGroupAdded(Light light) {
        StringBuilder sb = new StringBuilder();
        sb.append("onLightConfigurationUpdate. Light id =");
        sb.append(light.getUniqueId());
        ViewUtils.noOpD();
        // Group additions reach state listeners as LIGHT_CONFIG_CHANGE for that single light. A
        // null argument throws at getUniqueId before anything is dispatched.
        owner.eventDispatcher.notifyStateListeners(Collections.singletonList(light), LightEvent.LIGHT_CONFIG_CHANGE);
    }

    @Override
    public final void onGroupRemoved(Light light) {
        StringBuilder sb = new StringBuilder();
        sb.append("onFailedLightConfigurationUpdate. Light id =");
        sb.append(light.getUniqueId());
        ViewUtils.noOpD();
        owner.eventDispatcher.notifyStateListeners(Collections.singletonList(light), LightEvent.LIGHT_CONFIG_CHANGE_FAILED);
    }

    @Override
    public final void onLightsChanged(List lights) {
        dispatchLightEvent(lights, LightEvent.LIGHTSTATE_CHANGED);
    }

    @Override
    public final void onLightsAdded(List lights) {
        dispatchLightEvent(lights, LightEvent.NEW_LIGHTS_ADDED);
    }

    @Override
    public final void onLightsRemoved(List lights) {
        dispatchLightEvent(lights, LightEvent.LIGHTS_REMOVED);
        // This runs after the removal notification and is reached even when the list was null or
        // empty and nothing was dispatched.
        owner.processDeletedLights();
    }

    @Override
    public final void onSceneAdded(MultiLight scene) {
        // Scene additions go to group listeners as LIGHT_CONFIG_CHANGE, and removals go as
        // LIGHT_CONFIG_CHANGE_FAILED.
        dispatchLightEventAlt(Collections.singletonList(scene), LightEvent.LIGHT_CONFIG_CHANGE);
    }

    @Override
    public final void onSceneRemoved(MultiLight scene) {
        dispatchLightEventAlt(Collections.singletonList(scene), LightEvent.LIGHT_CONFIG_CHANGE_FAILED);
    }

    @Override
    public final void onSensorsChanged(List sensors) {
        dispatchLightEventAlt(sensors, LightEvent.LIGHTSTATE_CHANGED);
    }

    @Override
    public final void onRulesChanged(List rules) {
        // Rule changes reuse the LIGHTS_REMOVED type and, like light removal, always end with
        // processDeletedLights.
        dispatchLightEventAlt(rules, LightEvent.LIGHTS_REMOVED);
        owner.processDeletedLights();
    }

    @Override
    public final void onSchedulesChanged(List schedules) {
        dispatchLightEventAlt(schedules, LightEvent.NEW_LIGHTS_ADDED);
    }

    /**
     * Notifies state listeners only for a non-null, non-empty list, so an empty removal list
     * produces no LIGHTS_REMOVED event.
     */
    private void dispatchLightEvent(List lights, LightEvent eventType) {
        if (lights != null && !lights.isEmpty() && lights.size() > 0) {
            owner.eventDispatcher.notifyStateListeners(lights, eventType);
        }
    }

    /**
     * Applies the same filter as dispatchLightEvent but routes to notifyGroupListeners.
     */
    private void dispatchLightEventAlt(List lights, LightEvent eventType) {
        if (lights != null && !lights.isEmpty() && lights.size() > 0) {
            owner.eventDispatcher.notifyGroupListeners(lights, eventType);
        }
    }
}
