package com.philips.lighting.hue.views.devices;

import android.content.Context;

import com.philips.lighting.hue.actions.LightIconProvider;
import com.philips.lighting.hue.common.bridge.BridgeDataRepository;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.schedule.DeviceType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The lights of the bridge as device items: the light's icon and name, sorted by its number.
 * Lights have no sensor rules, so there are none to delete.
 */
public final class LightsViewProvider implements DevicesProvider
{
    @Override
    public final List<DeviceItem> getDeviceItems(final Context context)
    {
        final List lights = BridgeDataRepository.getInstance().getLights();
        final List<DeviceItem> items = new ArrayList<DeviceItem>(lights.size());
        final LightIconProvider icons = new LightIconProvider(context);
        for (final Object object : lights)
        {
            final Light light = (Light) object;
            final DeviceItem item = new DeviceItem();
            item.setDeviceType(DeviceType.LIGHT);
            item.setIcon(icons.getIcon(light));
            item.setName(light.getName());
            item.setSortName(light.getNumericId());
            item.setReachable(light.isReachable());
            items.add(item);
        }
        Collections.sort(items, new DeviceNameComparator());
        return items;
    }

    @Override
    public final void deleteSensorRules(final String deviceIdentifier, final List ruleList, final Context context,
                                        final DeletionCallback callback)
    {
        callback.onComplete();
    }
}
