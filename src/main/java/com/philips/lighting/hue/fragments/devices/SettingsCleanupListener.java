/*
 * Sensor listener on DevicesFragment's search manager. It ignores selections and, on any change,
 * runs refreshRunnable on the main thread to update the searching view and action bar.
 */
package com.philips.lighting.hue.fragments.devices;

import com.philips.lighting.hue.common.helpers.MainThreadHelper;
import com.philips.lighting.hue.views.settings.listeners.bridge.DefaultSceneSelectionListener;

import java.util.Set;

final class SettingsCleanupListener extends DefaultSceneSelectionListener
{
    final DevicesFragment fragment;

    SettingsCleanupListener(DevicesFragment devicesfragment)
    {
        fragment = devicesfragment;
    }

    @Override
    public final void onSelected(Set set)
    {
    }

    @Override
    public final void onChanged()
    {
        MainThreadHelper.runOnMainThread(fragment.refreshRunnable);
    }
}
