/*
 * Fans one stream of list-update events out to the listeners that callers place directly in
 * listeners. Started and updated events are one-shot: each listener is dropped before it is
 * called, so it hears at most one of them unless it is added again. Finished events reach every
 * listener and leave it registered, and the active flag records whether the last event was a
 * finish.
 */
package com.philips.lighting.hue.common.wrappers.sdk.callbacks;

import com.philips.lighting.hue.common.bridge.listeners2.ListUpdateListener;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Forwards update events to the registered listeners. A listener is removed once
 * onUpdateStarted or onUpdated has been delivered to it.
 */
public final class CompositeCallback implements ListUpdateListener {
    /**
     * Copy-on-write, so each loop below walks a snapshot, and removing entries during iteration
     * neither throws nor skips a listener.
     */
    public final List listeners;
    /**
     * True only between onUpdateFinished and the next onUpdateStarted or onUpdated.
     */
    public boolean active;

    public CompositeCallback() {
        this.listeners = new CopyOnWriteArrayList();
        this.active = false;
    }

    @Override
    public final void onUpdateStarted() {
        this.active = false;
        Iterator iterator = this.listeners.iterator();

        while (iterator.hasNext()) {
            ListUpdateListener listener = (ListUpdateListener) iterator.next();
            // Removed before the call, so a listener that adds itself again inside onUpdateStarted
            // stays for the next event but is not called twice in this loop.
            this.listeners.remove(listener);
            listener.onUpdateStarted();
        }

    }

    @Override
    public final void onUpdated(List items) {
        this.active = false;
        Iterator iterator = this.listeners.iterator();

        while (iterator.hasNext()) {
            ListUpdateListener listener = (ListUpdateListener) iterator.next();
            this.listeners.remove(listener);
            listener.onUpdated(items);
        }

    }

    @Override
    public final void onUpdateFinished() {
        this.active = true;
        Iterator iterator = this.listeners.iterator();

        while (iterator.hasNext()) {
            ListUpdateListener listener = (ListUpdateListener) iterator.next();
            listener.onUpdateFinished();
        }

    }

}
