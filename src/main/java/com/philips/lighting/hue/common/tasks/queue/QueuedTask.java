/*
 * A pending TaskQueue entry that pairs a task with its request and key. TaskQueue.enqueue replaces
 * an entry with an equal key, and stores -1 when the key is null.
 */
package com.philips.lighting.hue.common.tasks.queue;

import com.philips.lighting.hue.common.callback.ArraySupplier;
import com.philips.lighting.hue.common.tasks.TaskWithListener;

final class QueuedTask {

    final TaskWithListener task;

    final ArraySupplier request;

    final Integer key;

    QueuedTask( TaskWithListener taskWithListener, ArraySupplier arraySupplier, Integer key ) {
        task = taskWithListener;
        request = arraySupplier;
        this.key = key;
    }

}
