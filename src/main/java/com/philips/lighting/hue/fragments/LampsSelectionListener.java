/*
 * Forwards light add and remove events from the light cache straight to LampsSelectionFragment, so
 * added lights are selected and removed lights deselected in its view once that view exists.
 */
package com.philips.lighting.hue.fragments;

import com.philips.lighting.hue.common.bridge.listeners.LightStateListenerAdapter;

import java.util.List;

final class LampsSelectionListener extends LightStateListenerAdapter
{

    final LampsSelectionFragment fragment;

    LampsSelectionListener(LampsSelectionFragment lampsselectionfragment)
    {
        super();
        fragment = lampsselectionfragment;
    }

    @Override
    public final void onLightsAdded(List list)
    {
        fragment.selectLampsInView(list);
    }

    @Override
    public final void onLightsRemoved(List list)
    {
        fragment.deselectLampsInView(list);
    }
}
