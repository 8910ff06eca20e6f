package com.philips.lighting.hue.common.bridge;

import com.philips.lighting.model.c_2;

/**
 * Called by dispatchHeartBeat only while connected and only with a non-default SDK bridge.
 */
interface HeartBeatCallback
{
    void onHeartBeat(c_2 sdkmgr);
}
