/*
 * Pairs a task with the values that a handler message carries.
 */
package com.philips.lighting.hue.common.tasks;

final class TaskMessage {

    final BackgroundTask task;

    final Object[] params;

    TaskMessage( BackgroundTask task, Object[] result ) {
        this.task = task;
        params = result;
    }

}
