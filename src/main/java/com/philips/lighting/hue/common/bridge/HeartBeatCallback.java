/*
 * One heartbeat action that HeartBeatsManager runs against the SDK bridge connection.
 */
package com.philips.lighting.hue.common.bridge;

import com.philips.lighting.model.BridgeConnection;

interface HeartBeatCallback
{
    void onHeartBeat(BridgeConnection sdkmgr);
}
