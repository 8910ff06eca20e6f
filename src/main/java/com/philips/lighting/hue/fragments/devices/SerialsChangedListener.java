/*
 * Search-manager listener for FindNewLightsFragment that, on each change, starts a new search with
 * the serials currently held by the fragment's view.
 */
package com.philips.lighting.hue.fragments.devices;

import com.philips.lighting.hue.views.settings.listeners.bridge.DefaultSceneSelectionListener;

final class SerialsChangedListener extends DefaultSceneSelectionListener
{
    final FindNewLightsFragment fragment;

    SerialsChangedListener(FindNewLightsFragment findnewlightsfragment)
    {
        fragment = findnewlightsfragment;
    }

    @Override
    public final void onChanged()
    {
        fragment.searchSerials(fragment.findView.getSerials());
    }
}
