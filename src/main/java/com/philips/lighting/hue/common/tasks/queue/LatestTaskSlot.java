package com.philips.lighting.hue.common.tasks.queue;

import com.philips.lighting.hue.common.callback.ArraySupplier;
import com.philips.lighting.hue.common.callback.VarargsListener;
import com.philips.lighting.hue.common.support.LightListProcessor;
import com.philips.lighting.hue.common.tasks.BackgroundTask;

public final class LatestTaskSlot {

    /** The task to be started after the active task completes. */
    LightListProcessor pendingTask = null;

    /** The request corresponding to the pendingTask. */
    ArraySupplier pendingRequest;

    /** The task that is currently being executed. */
    LightListProcessor activeTask = null;

    /** Listener to receive events from actual task completion. */
    private VarargsListener slotListener = new SlotListener( this );

    /**
     * Starts the given task or moves it to the waiting slot.
     * 
     * @param task
     *            the task to be executed.
     * @param request
     *            the request corresponding to the given task.
     */
    public final void enqueue( LightListProcessor task, ArraySupplier request ) {
        synchronized( this ) {
            // At most one task waits: a newer request overwrites the waiting task and request, so
            // the older one never runs.
            if( activeTask != null ) {
                pendingTask = task;
                pendingRequest = request;
            } else {
                start( task, request );
            }
        }
    }

    /**
     * Starts the given task with the given request.
     * 
     * @param task
     *            the task to start.
     * @param request
     *            the request to start the task with.
     */
    final void start( LightListProcessor task, ArraySupplier request ) {
        if( task != null ) {
            // The waiting slot is cleared before starting, so the dispatcher does not start the
            // same task again.
            pendingTask = null;
            pendingRequest = null;
            activeTask = task;

            // The next waiting task starts only when this task calls its listener.
            activeTask.setListener( slotListener );

            task.executeOnExecutor( BackgroundTask.threadPoolExecutor, request.getItems() );
        }
    }

}
