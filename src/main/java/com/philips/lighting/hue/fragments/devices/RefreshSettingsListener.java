/*
 * Search-manager listener for DevicesFragment. A selection runs the base handling, then refreshes
 * the list and scrolls to its end. A change hands the fragment's refreshRunnable to the main
 * thread.
 */
package com.philips.lighting.hue.fragments.devices;

import com.philips.lighting.hue.common.helpers.MainThreadHelper;
import com.philips.lighting.hue.views.settings.listeners.bridge.DefaultSceneSelectionListener;

import java.util.Set;

final class RefreshSettingsListener extends DefaultSceneSelectionListener
{
    final DevicesFragment fragment;

    RefreshSettingsListener(DevicesFragment devicesfragment)
    {
        fragment = devicesfragment;
    }

    @Override
    public final void onSelected(Set set)
    {
        super.onSelected(set);
        fragment.refreshDevicesList(false);
    }

    @Override
    public final void onChanged()
    {
        MainThreadHelper.runOnMainThread(fragment.refreshRunnable);
    }
}
