/*
 * Runs one light search on its own thread. It asks the delegator to start the bridge scan. Only if
 * that succeeds does it mark the notifier enabled and put a fresh 300000 ms countdown in the
 * delegator's shared searchTimer, with a callback tied to this task.
 */
package com.philips.lighting.hue.sdk.localbridge;

import com.philips.lighting.hue.callbacks2.ListCallback;
import com.philips.lighting.hue.sdk.notification.event.HueEventNotifier;
import com.philips.lighting.hue.sdk.timer.CountdownTimer;

final class LightSearchTask extends Thread {
   final HueEventNotifier callback;
   final LocalBridgeDelegator delegator;
   final ListCallback listener;

   LightSearchTask(LocalBridgeDelegator delegator, HueEventNotifier notifier, ListCallback listener) {
      this.delegator = delegator;
      this.callback = notifier;
      this.listener = listener;
   }

   @Override
   public final void run() {
      if(this.delegator.doSearchLights(this.callback, this.listener)) {
         if(this.callback != null) {
            this.callback.enabled = true;
         }

         // A still-running timer from an earlier search is stopped first, because once the field
         // is overwritten that timer can no longer be reached.
         if(this.delegator.searchTimer != null && this.delegator.searchTimer.running) {
            this.delegator.searchTimer.stop();
         }

         this.delegator.searchTimer = new CountdownTimer(300000L, new LightSearchTimerCallback(this));
         this.delegator.searchTimer.start(0L);
      }

   }
}
