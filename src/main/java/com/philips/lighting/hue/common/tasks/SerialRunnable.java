/*
 * Wraps a runnable for SerialExecutor; the finally block calls scheduleNext even when the wrapped
 * runnable throws, so the serial queue keeps moving.
 */
package com.philips.lighting.hue.common.tasks;

final class SerialRunnable implements Runnable {

    final SerialExecutor serial;

    final Runnable runnable;

    SerialRunnable( SerialExecutor serialExecutor, Runnable wrapped ) {
        serial = serialExecutor;
        runnable = wrapped;
    }

    @Override
    public final void run() {
        try {
            runnable.run();
        } finally {
            serial.scheduleNext();
        }
    }

}
