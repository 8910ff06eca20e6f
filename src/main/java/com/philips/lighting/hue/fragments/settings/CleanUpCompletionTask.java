package com.philips.lighting.hue.fragments.settings;

import com.philips.lighting.hue.common.bridge.BridgeManager;

final class CleanUpCompletionTask implements Runnable {
   final CleanUpActionsListener owner;
   final boolean schedulesOnly;

   CleanUpCompletionTask(final CleanUpActionsListener owner, final boolean schedulesOnly) {
      this.owner = owner;
      this.schedulesOnly = schedulesOnly;
   }

   @Override
   public final void run()
   {
      // true (from onStop) deletes the bridge's schedules (its events) with RulesCleanedCallback;
      // false (from onStart) starts the rules clean-up with SchedulesCleanedCallback.
      if (schedulesOnly) {
         BridgeManager.getInstance().deleteAllEvents(new RulesCleanedCallback(owner.fragment));
      } else {
         BridgeManager.getInstance().deleteAllSchedules(new SchedulesCleanedCallback(owner.fragment));
      }
   }
}
