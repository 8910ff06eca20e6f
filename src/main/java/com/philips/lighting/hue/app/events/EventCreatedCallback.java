package com.philips.lighting.hue.app.events;

import com.philips.lighting.hue.common.bridge.listeners2.IndexedListListener;

import java.util.List;

/**
 * Hands the outcome of one bridge event creation to EventCreationCallback: 0 on success, else the
 * bridge's error code.
 */
final class EventCreatedCallback implements IndexedListListener {
    final BridgeEventCreator owner;

    EventCreatedCallback(BridgeEventCreator owner) {
        this.owner = owner;
    }

    @Override
    public void onList(List events) {
        new EventCreationCallback(owner).transform(Integer.valueOf(0));
    }

    @Override
    public void onListAt(List events, int errorCode) {
        new EventCreationCallback(owner).transform(Integer.valueOf(errorCode));
    }
}
