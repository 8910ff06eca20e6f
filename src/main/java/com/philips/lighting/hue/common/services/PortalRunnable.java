package com.philips.lighting.hue.common.services;

import android.content.Context;

import com.philips.lighting.hue.common.bridge.ExecutionQueue;
import com.philips.lighting.hue.common.pojos.HueItem;
import com.philips.lighting.hue.common.services.location.HueItemExecution;
import com.philips.lighting.hue.common.services.location.LightStateCallback;

/**
 * A named task of the {@link ExecutionQueue} that sends hue items through the portal connection.
 * <p>
 * run executes the task, waits for the light state responses of the last command and then tells
 * the queue that the task is finished, so the next one can start.
 */
public abstract class PortalRunnable
        implements Runnable {
    /** Longest wait for the responses of a portal command, in milliseconds. */
    private static final long PORTAL_TIMEOUT = 10000L;
    /** Pause between two checks of the responses, in milliseconds. */
    private static final long POLL_INTERVAL = 100L;

    private final ExecutionQueue queue;
    protected final Context context;
    /** Counts the light state calls of the last command; null until a command was created. */
    protected LightStateCallback locator;

    protected PortalRunnable(ExecutionQueue queue, Context context) {
        this.queue = queue;
        this.context = context;
    }

    /** Performs the task on the queue's thread. */
    public abstract void execute();

    /** @return whether the task and the command it sent are done */
    public abstract boolean isComplete();

    /** @return the name by which the queue tells tasks apart */
    public abstract String getName();

    @Override
    public final void run() {
        try {
            execute();
        } finally {
            queue.onTaskFinished(this);
        }
    }

    /**
     * Creates the command for an item; its callback becomes the locator that
     * {@link #waitForPortal()} and isComplete check.
     */
    protected final HueItemExecution createPortalCommand(HueItem item) {
        locator = new LightStateCallback();
        return new HueItemExecution(locator, item);
    }

    /** Waits until the task is complete, for at most ten seconds. */
    protected final void waitForPortal() {
        long waited = 0L;
        while (!isComplete() && waited < PORTAL_TIMEOUT) {
            try {
                Thread.sleep(POLL_INTERVAL);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            waited += POLL_INTERVAL;
        }
    }
}
