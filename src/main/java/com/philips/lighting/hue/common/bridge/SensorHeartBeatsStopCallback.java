/*
 * Turns off the SDK's sensor polling, undoing SensorHeartBeatsCallback; rule polling is left as it
 * is.
 */
package com.philips.lighting.hue.common.bridge;

import com.philips.lighting.model.BridgeConnection;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.sdk.heartbeat.HeartbeatManager;

/**
 * Dispatched by setSensorHeartBeats(false). It calls HeartbeatManager.getInstance() and then
 * HeartbeatManager.disableHeartbeat with the SDK bridge and HeartbeatType.SENSORS.
 */
final class SensorHeartBeatsStopCallback
    implements HeartBeatCallback
{
    final HeartBeatsManager manager;

    SensorHeartBeatsStopCallback(HeartBeatsManager heartbeatsmanager)
    {
        manager = heartbeatsmanager;
    }

    @Override
    public final void onHeartBeat(BridgeConnection sdkmgr)
    {
        // The returned instance is discarded; disableHeartbeat is called statically with the
        // connection HeartBeatsManager already checked.
        HeartbeatManager.getInstance();
        HeartbeatManager.disableHeartbeat(sdkmgr, com.philips.lighting.hue.sdk.heartbeat.HeartbeatType.SENSORS);

        ViewUtils.noOpD();
    }
}
