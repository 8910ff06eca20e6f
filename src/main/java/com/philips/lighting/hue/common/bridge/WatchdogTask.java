/*
 * Runs every 5000 ms on the queue's Timer thread. When the queue has stayed busy for more than 2
 * seconds since its last dispatch while tasks are still waiting, it clears the busy flag so that a
 * result callback that never arrives cannot block the queue.
 */
package com.philips.lighting.hue.common.bridge;

import com.philips.lighting.hue.common.utilities.ViewUtils;

import java.util.TimerTask;

final class WatchdogTask extends TimerTask {

    final TransactionQueue owner;

    WatchdogTask(TransactionQueue owner) {
        this.owner = owner;
    }

    // Releases the queue when it has stayed busy without recent execution
    @Override
    public final void run() {
        if (owner.isBusy()) {
            if ((!owner.isRecentlyExecuted())
                    && (!owner.pendingTransactions.isEmpty())) {

                ViewUtils.warn();

                owner.markIdle();
            }
        }
    }
}
