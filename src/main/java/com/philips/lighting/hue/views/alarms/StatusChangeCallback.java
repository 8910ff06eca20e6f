/*
 * Gets the bridge's answer to a status change sent by EnabledChangeListener. Both methods first
 * reset the event's child events to an empty list. onList then posts StatusSuccessRunnable to the
 * main thread, and onListAt posts StatusFailureRunnable, which reverts the status.
 */
package com.philips.lighting.hue.views.alarms;

import com.philips.lighting.hue.common.bridge.listeners2.IndexedListListener;
import com.philips.lighting.hue.common.helpers.MainThreadHelper;
import com.philips.lighting.hue.common.pojos.BridgeEvent;

import java.util.Collections;
import java.util.List;

final class StatusChangeCallback implements IndexedListListener
{
    final EnabledChangeListener owner;
    final BridgeEvent event;

    StatusChangeCallback(final EnabledChangeListener owner, final BridgeEvent event) {
        this.owner = owner;
        this.event = event;
    }

    @Override
    public final void onList(final List list) {
        this.event.setChildEvents(Collections.emptyList());
        // The reply may come off the UI thread, so adapter state and redraws are handed to the
        // main thread.
        MainThreadHelper.runOnMainThread(new StatusSuccessRunnable(this));
    }

    @Override
    public final void onListAt(final List list, final int n) {
        this.event.setChildEvents(Collections.emptyList());
        MainThreadHelper.runOnMainThread(new StatusFailureRunnable(this));
    }
}
