/*
 * Turns the SDK's heartbeat polling of rules and sensors on and off for the current bridge. Each
 * public method wraps one action in a HeartBeatCallback and hands it to dispatchHeartBeat. That
 * method runs the action only while LightCacheManager reports a local connection and a real SDK
 * connection exists, and it logs a HueSdkException rather than rethrowing it. The instance is
 * created on first use and holds no state.
 */
package com.philips.lighting.hue.common.bridge;

import android.util.Log;

import com.philips.lighting.model.BridgeConnection;
import com.philips.lighting.hue.common.callbacks.empty.EmptyDefaults;
import com.philips.lighting.hue.common.helpers.MainThreadHelper;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.common.wrappers.sdk.BridgeConnectionManager;
import com.philips.lighting.hue.sdk.exception.HueSdkException;

public class HeartBeatsManager
{
    static final String TAG = HeartBeatsManager.class.getSimpleName();

    private static HeartBeatsManager instance;

    public static HeartBeatsManager getInstance()
    {
        if (instance == null)
        {
            instance = new HeartBeatsManager();
        }
        return instance;
    }

    public static void shutdown()
    {

        ViewUtils.noOpD();
        // The rules polling only: the full-state polling of the connection goes on.
        getInstance().stop();
    }

    public final void start()
    {

        ViewUtils.noOpD();
        dispatchHeartBeat(new RuleHeartBeatsCallback(this));
        // Posted to the main thread 100 ms later; the runnable calls stop(), which dispatches
        // HeartBeatsStopCallback.
        MainThreadHelper.post(new HeartBeatsStartRunnable(this), 100L);
    }

    public static void setSensorHeartBeats(boolean enable)
    {
        if (enable)
            dispatchHeartBeat(new SensorHeartBeatsCallback(getInstance()));
        else dispatchHeartBeat(new SensorHeartBeatsStopCallback(getInstance()));
    }

    public final void stop()
    {
        dispatchHeartBeat(new HeartBeatsStopCallback(this));
    }

    private static void dispatchHeartBeat(HeartBeatCallback heartbeatcallback)
    {
        if (LightCacheManager.getInstance().isLocalConnected())
        {
            BridgeConnection sdkmanager = BridgeConnectionManager.getInstance().getBridgeConnection();
            try
            {
                // Identity check against the empty default connection; when the connection is that
                // default, nothing runs.
                if (sdkmanager != EmptyDefaults.emptySdkManager)
                    heartbeatcallback.onHeartBeat(sdkmanager);
            }
            catch (HueSdkException e)
            {
                // The log line appends the bridge device version read from the connection's
                // resource cache.
                Log.d(HeartBeatsManager.class.getSimpleName(), e + "HueHeartBeatsManager : " + sdkmanager.getResourceCache().getDevice().getVersion());
            }
        }
    }
}
