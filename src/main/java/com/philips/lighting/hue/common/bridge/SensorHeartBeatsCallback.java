/*
 * Turns on the SDK's sensor polling for the connection HeartBeatsManager passes in; rule polling
 * is not touched.
 */
package com.philips.lighting.hue.common.bridge;

import com.philips.lighting.model.BridgeConnection;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.sdk.heartbeat.HeartbeatManager;

/**
 * Dispatched by setSensorHeartBeats(true). It passes interval 500 to
 * HeartbeatManager.enableHeartbeat(sdkmgr, HeartbeatType.SENSORS, interval), half the 1000 used for
 * rules.
 */
final class SensorHeartBeatsCallback
    implements HeartBeatCallback
{
    final HeartBeatsManager manager;
    /**
     * Held in a field so the SDK call and the message built after it use the same value.
     */
    final int interval;

    SensorHeartBeatsCallback(HeartBeatsManager heartbeatsmanager)
    {
        manager = heartbeatsmanager;
        interval = 500;
    }

    @Override
    public final void onHeartBeat(BridgeConnection sdkmgr)
    {
        // The returned instance is discarded; enableHeartbeat is called statically.
        HeartbeatManager.getInstance();
        HeartbeatManager.enableHeartbeat(sdkmgr, com.philips.lighting.hue.sdk.heartbeat.HeartbeatType.SENSORS, interval);

        StringBuilder sb = new StringBuilder();
        sb.append("HueHeartBeatsManager Started sensors heartbeats with interval ");
        sb.append(interval);

        ViewUtils.noOpD();
    }
}
