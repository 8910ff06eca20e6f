package com.philips.lighting.hue.fragments.devices;

import com.philips.lighting.sensor.SensorResource;
import com.philips.lighting.sensor.SwitchSensor;
import com.philips.lighting.hue.common.bridge.BridgeDataRepository;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.helpers.MainThreadHelper;
import com.philips.lighting.hue.views.devices.DeviceSelectionView;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

/**
 * Runs on the Timer thread and posts all view work to the main thread. State is kept per sensor id,
 * so each switch has its own entry.
 */
public final class DevicePollTask extends TimerTask
{
    final DeviceSelectionView devicesView;
    private final Map lastStates = new HashMap();
    private int pollCount;

    public DevicePollTask(DeviceSelectionView deviceselectionview)
    {
        pollCount = 0;
        devicesView = deviceselectionview;
    }

    private void notifyRefresh()
    {
        MainThreadHelper.postToMainThread(new PollRefreshRunnable(this));
    }

    @Override
    public final void run()
    {
        List list = BridgeDataRepository.getInstance().getGroups();
        LightCacheManager lightcachemanager = LightCacheManager.getInstance();
        // Example: with a last cache update at 10000 ms, bridge time then at 9000, and now at
        // 10500, the result is 9500 on the bridge clock.
        long l1 = lightcachemanager.getActiveBridge().getUtcDate().getTime();
        // Current time shifted into the bridge's clock
        long l = System.currentTimeMillis() - (lightcachemanager.getLastUpdateTime() - l1);
        Iterator iterator = list.iterator();
        do
        {
            if (!iterator.hasNext())
            {
                break;
            }
            SensorResource sensorresource = (SensorResource)iterator.next();
            if (sensorresource instanceof SwitchSensor)
            {
                Object obj = (SwitchSensor)sensorresource;
                obj = ((SwitchSensor) (obj)).getTimestamped().getTimestamp();
                if (obj != null)
                {
                    // A switch counts as active if it reported within the last 1200 ms
                    boolean flag;
                    if (l - ((Date) (obj)).getTime() < 1200L)
                    {
                        flag = true;
                    } else
                    {
                        flag = false;
                    }
                    // A change is reported only for an unseen switch or a flipped state, so the
                    // first run reports every switch.
                    obj = (Boolean)lastStates.get(sensorresource.getAlias());
                    if (obj == null || ((Boolean) (obj)).booleanValue() != flag)
                    {
                        notifyRefresh();
                        MainThreadHelper.postToMainThread(new DeviceStateNotifier(this, sensorresource, flag));
                        lastStates.put(sensorresource.getAlias(), Boolean.valueOf(flag));
                    }
                }
            }
        } while (true);
        // Every 10th run, about every 5 s at a 500 ms period, the list is refreshed even without
        // changes.
        pollCount = pollCount + 1;
        if (pollCount == 10)
        {
            pollCount = 0;
            notifyRefresh();
        }
    }
}
