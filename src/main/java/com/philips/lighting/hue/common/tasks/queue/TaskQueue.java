package com.philips.lighting.hue.common.tasks.queue;

import com.philips.lighting.hue.common.callback.ArraySupplier;
import com.philips.lighting.hue.common.callback.VarargsListener;
import com.philips.lighting.hue.common.tasks.BackgroundTask;
import com.philips.lighting.hue.common.tasks.TaskWithListener;

import java.util.LinkedList;
import java.util.List;

public final class TaskQueue {

    /** The task queue. */
    List pending = new LinkedList();

    /** The task that is currently being processed. */
    TaskWithListener activeTask = null;

    /** Listener to receive events from actual task completion. */
    private VarargsListener queueListener = new QueueListener( this );

    /**
     * Starts executing the given task or stores it to be executed at a later point.
     * 
     * @param task
     *            the task to be executed.
     * @param request
     *            the request for the task to be executed.
     * @param key
     *            the key of the task; a queued task with the same key is replaced.
     */
    public final void enqueue( TaskWithListener task, ArraySupplier request, Integer key ) {
        // At most one task is active; the others wait in pending in FIFO order.
        synchronized( this ) {
            if( activeTask != null ) {
                // Null keys become -1, so all requests without a key share one slot and replace
                // each other.
                Integer checkedKey = key != null ? key : -1;
                QueuedTask element = null;
                for( Object item : pending ) {
                    QueuedTask match = ( QueuedTask ) item;
                    if( match.key.equals( checkedKey ) ) {
                        element = match;
                        break;
                    }
                }
                if( element != null ) {
                    // The replaced entry loses its place; the new one goes to the end of the list.
                    pending.remove( element );
                }
                pending.add( new QueuedTask( task, request, checkedKey ) );
            } else {
                startTask( task, request );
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
    final void startTask( TaskWithListener task, ArraySupplier request ) {
        if( task != null ) {
            activeTask = task;

            // Overwrites any listener the caller set; the next queued task starts only when this
            // task calls its listener.
            activeTask.setListener( queueListener );

            // A null task is ignored and leaves activeTask unchanged.
            task.executeOnExecutor( BackgroundTask.threadPoolExecutor, request.getItems() );
        }
    }

}
