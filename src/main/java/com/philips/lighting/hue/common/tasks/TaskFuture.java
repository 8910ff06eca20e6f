package com.philips.lighting.hue.common.tasks;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * Runs a BackgroundTask's worker. When the worker never ran (the task was cancelled first), done()
 * still posts a result, so the task reaches onCancelled.
 */
final class TaskFuture extends FutureTask {

    private final BackgroundTask task;

    TaskFuture( BackgroundTask task, TaskCallable worker ) {
        super( worker );
        this.task = task;
    }

    @Override
    protected final void done() {
        try {
            task.postResultIfNotInvoked( get() );
        } catch ( InterruptedException e ) {
            Thread.currentThread().interrupt();
        } catch ( ExecutionException e ) {
            throw new RuntimeException( "An error occurred while executing doInBackground()", e.getCause() );
        } catch ( CancellationException e ) {
            task.postResultIfNotInvoked( null );
        }
    }
}
