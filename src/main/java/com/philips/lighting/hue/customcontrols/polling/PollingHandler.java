/*
 * Polls every five seconds on the handler's thread. While started, each poll collects the cached
 * lights for the model's items and passes them to a LightStateSynchronizer, whose listener updates
 * the contents. The loop begins in the constructor and reschedules itself whether or not it is
 * started, so start and stop only gate the work. cancel removes the pending poll, which ends the
 * loop, and drops the synchronizer.
 */
package com.philips.lighting.hue.customcontrols.polling;

import android.os.Handler;
import android.os.Message;

import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.customcontrols.picker.grouping.LightCollector;
import com.philips.lighting.hue.customcontrols.sync.callbacks.HandlerCollectionListener;
import com.philips.lighting.hue.customcontrols.sync.callbacks.LightStateSynchronizer;
import com.philips.lighting.hue.customcontrols.sync.callbacks.SyncCallbacks;
import com.philips.lighting.hue.customcontrols.slidingcontents.model.SlidingContentsModel;
import com.philips.lighting.hue.customcontrols.slidingcontents.drawer.ContentPresenter;

import java.util.List;

public final class PollingHandler extends Handler {
    private final SlidingContentsModel model;

    private SyncCallbacks controller;

    private boolean active = false;

    private final ContentPresenter contents;

    public PollingHandler(ContentPresenter contents, SlidingContentsModel model) {
        this.contents = contents;
        this.model = model;

        controller = new LightStateSynchronizer(this.model);
        controller.setListener(new HandlerCollectionListener(contents));

        scheduleNextPoll();
    }

    @Override
    public final void handleMessage(Message msg) {
        int code = msg.what;
        // Drops any other queued message with the same code, so a backlog yields one poll.
        removeMessages(code);

        switch (code) {
            case 1:
                if (active) {
                    LightCacheManager.getInstance();
                    List lights = new LightCollector(LightCacheManager.getCachedLights()).collect(model.items);

                    if (controller != null) {
                        controller.onLightsUpdated(lights);
                    } else {
                        controller = new LightStateSynchronizer(model);
                        controller.setListener(new HandlerCollectionListener(contents));
                        controller.onLightsUpdated(lights);
                    }
                }
                // Rescheduled even when inactive, so a later start takes effect at the next poll,
                // within five seconds.
                scheduleNextPoll();
                break;
        }

    }

    /**
     * Start processing sync events
     */
    public final void start() {
        active = true;
    }

    /**
     * Stop processing sync events
     */
    public final void stop() {
        active = false;
    }

    private void scheduleNextPoll() {
        // This check keeps at most one poll pending.
        if (!hasMessages(1)) {
            sendEmptyMessageDelayed(1, 5000);
        }
    }

    /**
     * cancelling the polling
     */
    public final void cancel() {
        removeMessages(1);

        if (controller != null) {
            controller = null;
        }
    }

}
