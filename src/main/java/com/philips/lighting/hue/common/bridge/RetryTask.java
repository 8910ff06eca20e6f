/*
 * Posted by processNext after every pass. Unless the queue is stopped, it first removes the task
 * recorded as failed and then calls processNext, which posts the next RetryTask and so keeps the
 * loop going.
 */
package com.philips.lighting.hue.common.bridge;

final class RetryTask
        implements Runnable {

    final TransactionQueue owner;

    RetryTask(TransactionQueue owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (!this.owner.stopped) {
            if (this.owner.failedTransaction != null) {
                this.owner.removeFromQueue(this.owner.failedTransaction);
                this.owner.failedTransaction = null;
            }
            this.owner.processNext();
        }
    }
}
