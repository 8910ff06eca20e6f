/*
 * Package-private LightsChangeListener whose every callback has an empty body, shared as
 * LightsChangeListener.NO_OP; any list, group or scene passed in, null included, is ignored
 * without error.
 */
package com.philips.lighting.hue.common.bridge.listeners2;

import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.pojos.MultiLight;

import java.util.List;

/**
 * No-op implementation of the {@link LightsChangeListener} interface.
 */
final class NoOpLightsChangeListener implements LightsChangeListener
{
    @Override
    public void onLightsChanged(List light)
    {
    }

    @Override
    public void onGroupAdded(Light group)
    {
    }

    @Override
    public void onLightsAdded(List light)
    {
    }

    @Override
    public void onGroupRemoved(Light group)
    {
    }

    @Override
    public void onLightsRemoved(List light)
    {
    }

    @Override
    public void onSceneAdded(MultiLight scene)
    {
    }

    @Override
    public void onSceneRemoved(MultiLight scene)
    {
    }

    /**
     * The clear notification is ignored, since this listener holds no state to reset.
     */
    @Override
    public void onCleared()
    {
    }

    /**
     * Sensor, rule and schedule changes are dropped just like light changes.
     */
    @Override
    public void onSensorsChanged(List sensor)
    {
    }

    @Override
    public void onRulesChanged(List rule)
    {
    }

    @Override
    public void onSchedulesChanged(List schedule)
    {
    }
}
