/*
 * Handles task messages on the thread whose Looper this Handler was created on. Message 1 calls
 * onCancelled or onPostExecute, depending on the cancel flag read at that moment, and then marks
 * the task FINISHED. Message 2 calls the static onFinishStatic hook.
 */
package com.philips.lighting.hue.common.tasks;

import android.os.Handler;
import android.os.Message;

final class TaskHandler extends Handler {

    @Override
    public final void handleMessage( Message msg ) {
        TaskMessage result = ( TaskMessage ) msg.obj;
        switch ( msg.what ) {
            case 1:
                BackgroundTask task = result.task;
                Object object = result.params[ 0 ];
                if ( task.isCancelled() ) {
                    task.onCancelled();
                } else {
                    task.onPostExecute( object );
                }
                // This runs after either callback, so executeOnExecutor rejects any later run.
                task.status = Status2.FINISHED;
                break;
            case 2:
                BackgroundTask backgroundTask = result.task;
                Object[] params = result.params;
                BackgroundTask.onFinishStatic();
                break;
            default:
                break;
        }
    }

}
