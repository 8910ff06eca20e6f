/*
 * Runs after a queued task finishes. It clears the queue's active task and starts the oldest
 * pending entry, if there is one, which then becomes the new active task.
 */
package com.philips.lighting.hue.common.tasks.queue;

final class QueueDispatcher implements Runnable {

    final QueueListener owner;

    QueueDispatcher( QueueListener queueListener ) {
        owner = queueListener;
    }

    @Override
    public final void run() {
        TaskQueue taskQueue = owner.queue;
        taskQueue.activeTask = null;
        if( !taskQueue.pending.isEmpty() ) {
            QueuedTask pendingRequest = ( QueuedTask ) taskQueue.pending.remove( 0 );
            taskQueue.startTask( pendingRequest.task, pendingRequest.request );
        }
    }

}
