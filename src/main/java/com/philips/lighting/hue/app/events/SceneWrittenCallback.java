package com.philips.lighting.hue.app.events;

import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.bridge.listeners2.LightListListener;
import com.philips.lighting.hue.common.pojos.BridgeEvent;

import java.util.Collections;
import java.util.List;

/**
 * Once the scene is on the bridge, creates the bridge event that recalls it. A failed scene write
 * reports its error code in place of the event's.
 */
final class SceneWrittenCallback implements LightListListener {
    final BridgeEventCreator owner;
    final BridgeEvent event;

    SceneWrittenCallback(BridgeEventCreator owner, BridgeEvent event) {
        this.owner = owner;
        this.event = event;
    }

    @Override
    public void onLightsReset() {
        createEvent();
    }

    @Override
    public void onList(List lights) {
        createEvent();
    }

    @Override
    public void onListAt(List lights, int errorCode) {
        new EventCreationCallback(owner).transform(Integer.valueOf(errorCode));
    }

    private void createEvent() {
        LightCacheManager.getInstance().startSearchingSensors(Collections.singletonList(event), new EventCreatedCallback(owner));
    }
}
