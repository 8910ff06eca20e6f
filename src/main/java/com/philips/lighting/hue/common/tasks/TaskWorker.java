/*
 * Runs on the executor's thread: it flags the task invoked, lowers the thread to background
 * priority, runs doInBackground and posts the result.
 */
package com.philips.lighting.hue.common.tasks;

import android.os.Process;

final class TaskWorker extends TaskCallable {

    final BackgroundTask outer;

    TaskWorker( BackgroundTask task ) {
        outer = task;
    }

    @Override
    public final Object call() {
        outer.taskInvoked.set( true );
        Process.setThreadPriority( Process.THREAD_PRIORITY_BACKGROUND );

        return outer.postResult( outer.doInBackground( args ) );
    }

}
