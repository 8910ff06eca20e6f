/*
 * Builds the lights screen's rows from the device manager's list and removes lights from the
 * bridge. getDeviceItems skips each device whose state is not a Light and fills an item from the
 * light: its icon, name, numeric id as sort name, reachability and, for a MultiLightSource, a
 * group key. deleteSensorRules shows the deleting HUD, then sends one bridge delete for each
 * cached light whose numeric id appears in ruleList.
 */
package com.philips.lighting.hue.views.devices;

import android.content.Context;

import com.philips.lighting.hue.actions.LightIconProvider;
import com.philips.lighting.hue.common.bridge.BridgeManager;
import com.philips.lighting.hue.common.bridge.DeviceManager;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.ui.message.NotificationType;
import com.philips.lighting.hue.common.pojos.Device;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.pojos.MultiLightSource;
import com.philips.lighting.hue.common.schedule.DeviceType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The light devices as items (id = the device's id, which renaming and identifying look up): the light's
 * icon and name, in position order.
 * Deleting removes the lights with the given numbers from the bridge.
 */
public final class LightsViewProvider implements DevicesProvider
{
    @Override
    public final List<DeviceItem> getDeviceItems(final Context context)
    {
        final List devices = DeviceManager.getInstance().getDevices();
        // The capacity covers every device, but non-light devices are skipped, so the list may end
        // up shorter.
        final List<DeviceItem> items = new ArrayList<DeviceItem>(devices.size());
        final LightIconProvider icons = new LightIconProvider(context);
        // In the devices' position order, which moving a row changes.
        for (final Object object : devices)
        {
            final Device device = (Device) object;
            if (!(device.getState() instanceof Light))
            {
                continue;
            }
            final Light light = (Light) device.getState();
            final DeviceItem item = new DeviceItem();
            // The item id comes from the device's sequence number, not the light's numeric id; the
            // numeric id is stored as the sort name below.
            item.setId(device.getSequenceNumber().longValue());
            item.setDeviceType(DeviceType.LIGHT);
            item.setIcon(icons.getIcon(light));
            item.setName(light.getName());
            item.setSortName(light.getNumericId());
            item.setReachable(light.isReachable());
            // Only MultiLightSource lights get a group key; other items leave it unset.
            if (light instanceof MultiLightSource)
            {
                item.setGroupKey(((MultiLightSource) light).getUniqueIdOrDefault());
            }
            items.add(item);
        }
        return items;
    }

    @Override
    public final void deleteSensorRules(final String deviceIdentifier, final List ruleList, final Context context,
                                        final DeletionCallback callback)
    {
        // The HUD is shown once, before any delete is sent; deviceIdentifier is not read.
        NotificationFacade.show(NotificationType.HUD_DELETING);
        for (final Object object : LightCacheManager.getCachedLights())
        {
            final Light light = (Light) object;
            // ruleList is matched against numeric ids. Each match gets its own LightDeleteCallback
            // with a one-element list wrapping callback.onComplete. Example: with ruleList holding
            // ids 3 and 5 and cached lights 1 to 5, two deletes and two callbacks are created.
            if (ruleList.contains(light.getNumericId()))
            {
                BridgeManager.getInstance().deleteLight(light, new LightDeleteCallback(this,
                    Collections.singletonList(light.getNumericId()), light, context, callback::onComplete, (byte) 0));
            }
        }
    }
}
