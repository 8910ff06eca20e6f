/*
 * Cache-event listener that refreshes the DevicesFragment list on each lights change and keeps the
 * scroll position by passing true. DevicesFragment registers it in onStart.
 */
package com.philips.lighting.hue.fragments.devices;

import com.philips.lighting.hue.common.bridge.listeners.LightsChangeListener;
import com.philips.lighting.hue.common.utilities.ViewUtils;

final class LightsStateListener extends LightsChangeListener
{
    final DevicesFragment fragment;

    LightsStateListener(DevicesFragment devicesfragment)
    {
        fragment = devicesfragment;
    }

    @Override
    public final void onChanged()
    {
        ViewUtils.noOpD();
        fragment.refreshDevicesList(true);
    }
}
