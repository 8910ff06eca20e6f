/*
 * Callable base that holds the arguments executeOnExecutor sets before submission.
 */
package com.philips.lighting.hue.common.tasks;

import java.util.concurrent.Callable;

abstract class TaskCallable implements Callable {

    Object[] args;

    TaskCallable() {
    }

}
