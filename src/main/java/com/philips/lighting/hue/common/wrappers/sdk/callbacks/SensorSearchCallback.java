/*
 * Receives sensor-search results and reposts them to the main looper for a SceneLoadListener: a
 * received list becomes a SensorsReceivedRunnable, completion a SensorSearchFinishedRunnable and
 * an error a SensorSearchErrorRunnable. onPending and onSuccess only call ViewUtils.noOpD.
 */
package com.philips.lighting.hue.common.wrappers.sdk.callbacks;

import android.os.Handler;
import android.os.Looper;

import com.philips.lighting.hue.callbacks2.ItemsCallback;
import com.philips.lighting.hue.common.scenes.listeners.SceneLoadListener;
import com.philips.lighting.hue.common.pojos.Bridge;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.model.Entity;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SensorSearchCallback implements ItemsCallback {
    static final String logTag = SensorSearchCallback.class.getSimpleName();
    private final Handler handler = new Handler(Looper.getMainLooper());
    final Bridge bridge;
    /**
     * Only the error path checks this for null; the received and finished runnables call it
     * directly, so it must be non-null for those paths.
     */
    final SceneLoadListener callback;

    public SensorSearchCallback(Bridge bridge, SceneLoadListener callback) {
        this.bridge = bridge;
        this.callback = callback;
    }

    @Override
    public final void onError(int errorCode, String errorMessage) {
        this.handler.post(new SensorSearchErrorRunnable(this, errorCode, errorMessage));
    }

    @Override
    public final void onItemsReceived(List sensors) {
        String message = "onSensorsReceived " + sensors.size();
        ViewUtils.noOpD();
        // Built on the calling thread before posting; as a set it gives one id for sensors sharing
        // an alias, while the runnable still gets the full list.
        Set sensorIds = new HashSet();
        Iterator iterator = sensors.iterator();

        while (iterator.hasNext()) {
            Entity sensor = (Entity) iterator.next();
            sensorIds.add(sensor.getAlias());
        }

        this.handler.post(new SensorsReceivedRunnable(this, sensorIds, sensors));
    }

    @Override
    public final void onItemsCompleted() {
        ViewUtils.noOpD();
        this.handler.post(new SensorSearchFinishedRunnable(this));
    }

    @Override
    public final void onPending() {
        ViewUtils.noOpD();
    }

    @Override
    public final void onSuccess(Map success, List error) {
        ViewUtils.noOpD();
    }

}
