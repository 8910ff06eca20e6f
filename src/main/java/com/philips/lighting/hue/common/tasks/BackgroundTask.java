/*
 * Runs a subclass's doInBackground on an executor and hands the result back through a shared
 * Handler. A call to execute submits a FutureTask that wraps a TaskWorker. The worker marks the
 * task invoked, runs doInBackground and posts the result as message 1 to TaskHandler. TaskHandler
 * then calls onCancelled or onPostExecute and marks the task FINISHED.
 */
package com.philips.lighting.hue.common.tasks;

import com.philips.lighting.hue.common.helpers.SdkVersion;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A background task designed to be executed in the background in a separate executor than the UI
 * task.
 * 
 */
public abstract class BackgroundTask {

    private static final ThreadFactory threadFactory = new TaskThreadFactory();

    /**
     * At most 10 runnables wait here; when the 5 core threads are busy and this queue is full, the
     * pool grows toward 128 threads, and beyond that the longest-waiting runnable is discarded.
     */
    private static final BlockingQueue workQueue = new LinkedBlockingQueue( 10 );

    public static final Executor threadPoolExecutor = new ThreadPoolExecutor( 5, 128, 1L, TimeUnit.SECONDS,
            workQueue, threadFactory, new ThreadPoolExecutor.DiscardOldestPolicy() );

    /**
     * On API 11 and up, tasks pass one at a time through SerialExecutor into threadPoolExecutor;
     * below that, a single thread runs them in order.
     */
    public static final Executor defaultExecutor = SdkVersion.isApiAtLeast11() ? new SerialExecutor() :
            Executors.newSingleThreadExecutor( threadFactory );

    public static final Executor dualThreadExecutor = Executors.newFixedThreadPool( 2, threadFactory );

    private static final TaskHandler handler = new TaskHandler();

    private static volatile Executor currentExecutor = defaultExecutor;

    volatile Status2 status = Status2.PENDING;

    public final AtomicBoolean cancelled = new AtomicBoolean();

    /**
     * Set by TaskWorker when call starts, so postResultIfNotInvoked skips posting once the worker
     * has posted its own result.
     */
    final AtomicBoolean taskInvoked = new AtomicBoolean();

    private final TaskCallable worker = new TaskWorker( this );

    private final FutureTask taskFuture;

    {
        // Field initializers run in textual order, so worker is already assigned when the future
        // is built here.
        taskFuture = new TaskFuture( this, worker );
    }

    Object postResult( Object result ) {
        // Message 1 carries the result as the only element of params, which TaskHandler reads back
        // as params[0].
        handler.obtainMessage( 1, new TaskMessage( this, new Object[] { result } ) ).sendToTarget();
        return result;
    }

    /** Posts the result only if the worker has not been invoked. */
    void postResultIfNotInvoked( Object result ) {
        if ( !taskInvoked.get() ) {
            postResult( result );
        }
    }

    protected abstract Object doInBackground( Object... objects );

    public void onPostExecute( Object result ) {
    }

    protected static void onFinishStatic() { }

    public void onCancelled() {
    }

    public final boolean isCancelled() {
        return cancelled.get();
    }

    /**
     * The flag is set before the future is cancelled, so a result the handler has not processed
     * yet leads to onCancelled instead of onPostExecute.
     */
    public final boolean cancel( boolean interrupt ) {
        cancelled.set( true );
        return taskFuture.cancel( interrupt );
    }

    public final BackgroundTask execute( Object... args ) {
        return executeOnExecutor( currentExecutor, args );
    }

    public final BackgroundTask executeOnExecutor( Executor executor, Object... args ) {
        // The default branch cannot run, because PENDING is excluded above; a task therefore runs
        // at most once.
        if ( status != Status2.PENDING ) {
            switch ( status ) {
                case RUNNING:
                    throw new IllegalStateException( "Cannot execute task: the task is already running." );
                case FINISHED:
                    throw new IllegalStateException( "Cannot execute task: the task has already been executed (a task can be executed only once)" );
                default:
                    break;
            }
        }

        status = Status2.RUNNING;

        // The arguments are stored on the worker before submission so that call reads them.
        worker.args = args;

        executor.execute( taskFuture );
        return this;
    }

}
