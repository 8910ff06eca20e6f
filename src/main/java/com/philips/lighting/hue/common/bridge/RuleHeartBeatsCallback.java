/*
 * Heartbeat action that start() dispatches to turn on the SDK's rules polling for the given
 * connection.
 */
package com.philips.lighting.hue.common.bridge;

import com.philips.lighting.model.BridgeConnection;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.sdk.heartbeat.HeartbeatManager;

/**
 * Calls HeartbeatManager.getInstance(), then passes the SDK bridge, HeartbeatType.RULES and a fixed
 * interval of 1000 to HeartbeatManager.enableHeartbeat.
 */
final class RuleHeartBeatsCallback
    implements HeartBeatCallback
{
    final HeartBeatsManager manager;
    /**
     * Held in a field so the SDK call and the message built after it use the same value.
     */
    final int interval;

    RuleHeartBeatsCallback(HeartBeatsManager heartbeatsmanager)
    {
        manager = heartbeatsmanager;
        interval = 1000;
    }

    @Override
    public final void onHeartBeat(BridgeConnection sdkmgr)
    {
        // The returned instance is discarded; the enable call below is static.
        HeartbeatManager.getInstance();
        HeartbeatManager.enableHeartbeat(sdkmgr, com.philips.lighting.hue.sdk.heartbeat.HeartbeatType.RULES, interval);

        StringBuilder sb = new StringBuilder();
        sb.append("HueHeartBeatsManager Started rules heartbeats with interval ");
        sb.append(interval);

        ViewUtils.noOpD();
    }
}
