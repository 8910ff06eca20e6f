package com.philips.lighting.hue.app.events;

import android.content.res.Resources;

import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.bridge.listeners.LazyNameProvider;
import com.philips.lighting.hue.common.bridge.listeners2.ConnectionInfo;
import com.philips.lighting.hue.common.callback.Transformer;
import com.philips.lighting.hue.common.pojos.Bridge;
import com.philips.lighting.hue.common.pojos.BridgeEvent;
import com.philips.lighting.hue.common.pojos.HueItemEvent;
import com.philips.lighting.hue.common.pojos.LightCollection;

import java.util.LinkedList;
import java.util.List;

/**
 * Creates on the bridge the bridge events of one migrated event, one at a time: the event's scene
 * is written to the bridge first, then the event itself. The highest positive error code seen is
 * handed to the result handler once the list is done (0 when every event was created).
 */
final class BridgeEventCreator {
    final HueItemEvent event;
    final Bridge bridge;
    private final Transformer resultHandler;
    List eventsToCreate = new LinkedList();
    int errorCode;

    BridgeEventCreator(HueItemEvent event, Bridge bridge, Transformer resultHandler, Resources resources) {
        this.event = event;
        this.bridge = bridge;
        this.resultHandler = resultHandler;
    }

    /**
     * The names of the scene's bridge scenes, which the new bridge events recall.
     */
    static ConnectionInfo getSceneIdentifier(LightCollection scene) {
        return new LazyNameProvider(scene);
    }

    /**
     * Queues each bridge event together with the scene it recalls.
     */
    void addBridgeEvents(List target, List bridgeEvents, LightCollection scene) {
        for (Object bridgeEvent : bridgeEvents) {
            target.add(new EventGroupPair((BridgeEvent) bridgeEvent, scene, (byte) 0));
        }
    }

    /**
     * Starts the next creation, or reports the result when nothing is left.
     */
    void start() {
        if (eventsToCreate.isEmpty()) {
            resultHandler.transform(Integer.valueOf(errorCode));
            return;
        }
        EventGroupPair pair = (EventGroupPair) eventsToCreate.remove(0);
        LightCacheManager.getInstance().applyScene(pair.group, new SceneWrittenCallback(this, pair.event));
    }
}
