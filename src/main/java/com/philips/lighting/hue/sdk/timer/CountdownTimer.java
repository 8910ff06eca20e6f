/*
 * Schedules one-shot ticks on a daemon Timer. Each tick either calls pollNewLights or, once the
 * deadline set by start is reached, stops and calls onSearchTimeout once. Ticks after the first
 * come only from restart, which does nothing once stopped. Callbacks run outside the lock.
 */
package com.philips.lighting.hue.sdk.timer;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs its callback's tick after the delay given to start or restart, until the duration counted
 * from start has passed; the first tick after that ends the timer with onSearchTimeout.
 */
public final class CountdownTimer {
    private final long duration;
    private final TimerCallback callback;
    private Timer timer;
    private long deadline;
    public volatile boolean running;

    public CountdownTimer(long duration, TimerCallback callback) {
        this.duration = duration;
        this.callback = callback;
    }

    public synchronized void start(long delay) {
        // Only start resets the deadline; restart keeps it, so restarts cannot extend the search.
        deadline = System.currentTimeMillis() + duration;
        running = true;
        schedule(delay);
    }

    public synchronized void restart(long delay) {
        if (!running) return;
        schedule(delay);
    }

    public synchronized void stop() {
        running = false;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void schedule(long delay) {
        if (timer == null) timer = new Timer("CountdownTimer", true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                tick();
            }
        }, Math.max(0L, delay));
    }

    void tick() {
        boolean timedOut;
        synchronized (this) {
            // A tick that was queued before stop does nothing.
            if (!running) return;
            timedOut = System.currentTimeMillis() >= deadline;
            if (timedOut) stop();
        }
        // Called after leaving the lock, so the callback can call restart or stop.
        if (timedOut) callback.onSearchTimeout();
        else callback.pollNewLights();
    }
}
