package com.philips.lighting.hue.fragments.actions;

import android.util.Pair;

import com.philips.lighting.hue.common.pojos.LightState;
import com.philips.lighting.hue.common.pojos.MultiLight;

import java.util.List;

/**
 * The two light sources of a multi-light chosen in its editor: the lights and state of each,
 * the group, and which of the two sources the user changed.
 */
public final class LightSelectionEvent
{
    public final Pair<List<String>, LightState> firstLight;
    public final Pair<List<String>, LightState> secondLight;
    public final MultiLight group;
    public final boolean[] changedFlags;

    public LightSelectionEvent(final Pair<List<String>, LightState> firstLight,
                               final Pair<List<String>, LightState> secondLight, final MultiLight group,
                               final boolean[] changedFlags)
    {
        this.firstLight = firstLight;
        this.secondLight = secondLight;
        this.group = group;
        this.changedFlags = changedFlags;
    }

    /** The first light of the first source, or null when it has none. */
    public final String getFirstLightId()
    {
        return firstId(firstLight);
    }

    public final String getSecondLightId()
    {
        return firstId(secondLight);
    }

    private static String firstId(final Pair<List<String>, LightState> source)
    {
        return source.first == null || source.first.isEmpty() ? null : source.first.get(0);
    }
}
