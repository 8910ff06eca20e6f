package com.philips.lighting.hue.common.bridge;

import com.philips.lighting.model.BridgeConnection;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.sdk.heartbeat.HeartbeatManager;

/**
 * Dispatched by HeartBeatsManager.stop(), including 100 ms after start(). It calls
 * HeartbeatManager.getInstance() and then HeartbeatManager.disableHeartbeat with the SDK bridge and
 * HeartbeatType.RULES.
 */
final class HeartBeatsStopCallback
    implements HeartBeatCallback
{
    final HeartBeatsManager manager;

    HeartBeatsStopCallback(HeartBeatsManager heartbeatsmanager)
    {
        manager = heartbeatsmanager;
    }

    @Override
    public final void onHeartBeat(BridgeConnection sdkmgr)
    {
        HeartbeatManager.getInstance();
        HeartbeatManager.disableHeartbeat(sdkmgr, com.philips.lighting.hue.sdk.heartbeat.HeartbeatType.RULES);

        ViewUtils.noOpD();
    }
}
