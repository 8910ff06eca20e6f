package com.philips.lighting.hue.common.bridge.listeners2;

import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.pojos.MultiLight;

import java.util.List;

/**
 * Interface listener that receives light change callbacks.
 */
public interface LightsChangeListener
{
    /**
     * No-op implementation for a {@link LightsChangeListener}.
     */
    LightsChangeListener NO_OP = new NoOpLightsChangeListener();

    /**
     * Callback to notify the listener that a new group was added.
     * @param group
     *            the added group
     */
    void onGroupAdded(Light group);

    /**
     * Callback to notify the listener that a new scene was added.
     * @param scene
     *            the added scene
     */
    void onSceneAdded(MultiLight scene);

    /**
     * Callback to notify the listener that a new light was added.
     * @param light
     *            the added light
     */
    void onLightsAdded(List light);

    /**
     * Callback to notify the listener that a group was removed.
     * @param group
     *            the removed group
     */
    void onGroupRemoved(Light group);

    /**
     * Callback to notify the listener that a scene was removed.
     * @param scene
     *            the removed scene
     */
    void onSceneRemoved(MultiLight scene);

    /**
     * Callback to notify the listener that a light was removed.
     * @param light
     *            the removed light
     */
    void onLightsRemoved(List light);

    /**
     * Callback to notify the listener that one or more lights changed state.
     * @param light
     *            the <code>List</code> of lights that changed state
     */
    void onLightsChanged(List light);

    /**
     * Callback to notify the listener that one or more sensors changed state.
     * @param sensor
     *            the <code>List</code> of sensors that changed State
     */
    void onSensorsChanged(List sensor);

    /**
     * Callback to notify the listener that one or more rules changed state.
     * @param rule
     *            the <code>List</code> of rules that changed State
     */
    void onRulesChanged(List rule);

    /**
     * Callback to notify the listener that one or more schedules changed state.
     * @param schedule
     *            the <code>List</code> of schedules that changed State
     */
    void onSchedulesChanged(List schedule);

    /**
     * Callback to notify the listener that the cache of lights and groups has been cleared.
     */
    void onCleared();
}
