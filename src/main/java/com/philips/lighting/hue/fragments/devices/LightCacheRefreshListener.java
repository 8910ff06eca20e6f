/*
 * Light-cache listener that refreshes the DevicesFragment list whenever the cache changes. It
 * passes true so the scroll position is kept, and is registered in onStart.
 */
package com.philips.lighting.hue.fragments.devices;

import com.philips.lighting.hue.common.bridge.listeners.LightChangeListener;
import com.philips.lighting.hue.common.utilities.ViewUtils;

final class LightCacheRefreshListener extends LightChangeListener
{
    final DevicesFragment fragment;

    LightCacheRefreshListener(DevicesFragment devicesfragment)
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
