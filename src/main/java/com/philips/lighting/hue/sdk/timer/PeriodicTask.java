package com.philips.lighting.hue.sdk.timer;

import com.philips.lighting.hue.sdk.auth.KeyCallback;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Repeats its callback's attempt while enabled: start runs the first attempt, pause(ms) runs the
 * next one after ms, reset and stop end the attempts. When the duration from start has passed
 * without a reset, the callback's onFailure is called.
 */
public final class PeriodicTask {
    private final long duration;
    private final KeyCallback callback;
    private Timer timer;
    public volatile boolean enabled;

    public PeriodicTask(long duration, KeyCallback callback) {
        this.duration = duration;
        this.callback = callback;
    }

    public synchronized void start(long delay) {
        stop();
        enabled = true;
        timer = new Timer("PeriodicTask", true);
        final Timer own = timer;
        own.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (PeriodicTask.this) {
                    if (!enabled || timer != own) return;
                    stop();
                }
                callback.onFailure();
            }
        }, Math.max(0L, delay) + duration);
        attemptAfter(delay);
    }

    public synchronized void pause(long delay) {
        if (enabled) attemptAfter(delay);
    }

    private void attemptAfter(long delay) {
        final Timer own = timer;
        own.schedule(new TimerTask() {
            @Override
            public void run() {
                if (enabled && timer == own) callback.requestKey();
            }
        }, Math.max(0L, delay));
    }

    public synchronized void reset() {
        stop();
    }

    public synchronized void stop() {
        enabled = false;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
