/*
 * Forwards group add and remove events from the light cache to LampsSelectionFragment, turning
 * each group into its member lights so the view selects or deselects lamps rather than groups.
 */
package com.philips.lighting.hue.fragments;

import com.philips.lighting.hue.common.bridge.listeners.GroupListenerAdapter;
import com.philips.lighting.hue.common.pojos.MultiLight;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class GroupedLampsListener extends GroupListenerAdapter
{

    final LampsSelectionFragment fragment;

    GroupedLampsListener(LampsSelectionFragment lampsselectionfragment)
    {
        super();
        fragment = lampsselectionfragment;
    }

    /**
     * Concatenates the light sources of each MultiLight in list order; groups of 2 and 3 lights
     * give a list of 5, and a light in two groups appears twice. Each element must be a MultiLight
     * or the cast throws.
     */
    private static List flattenLamps(List list)
    {
        List list1 = new ArrayList();
        MultiLight multilight;
        for (Iterator iterator = list.iterator(); iterator.hasNext(); list1.addAll(multilight.getLightSources()))
            multilight = (MultiLight)iterator.next();

        return list1;
    }

    @Override
    public final void onGroupsAdded(List list)
    {
        fragment.selectLampsInView(flattenLamps(list));
    }

    @Override
    public final void onGroupsRemoved(List list)
    {
        fragment.deselectLampsInView(flattenLamps(list));
    }
}
