/*
 * Main-thread handler for TimersAndAlarmsFragment: for any message it drops every queued message
 * with what 1 and reloads the events, and that reload may queue the next refresh.
 */
package com.philips.lighting.hue.fragments;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class EventsHandler extends Handler
{
    final TimersAndAlarmsFragment owner;

    EventsHandler(TimersAndAlarmsFragment timersAndAlarmsFragment, Looper looper) {
        super(looper);
        this.owner = timersAndAlarmsFragment;
    }

    @Override
    public final void handleMessage(Message message) {
        this.owner.handler.removeMessages(1);
        this.owner.refreshEvents();
    }
}
