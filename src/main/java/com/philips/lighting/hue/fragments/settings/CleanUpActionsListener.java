/*
 * Turns the clean-up view's two actions into bridge deletions. Each action logs an analytics event
 * and switches the view to its clearing state. Half a second later it runs a CleanUpCompletionTask
 * on the main thread, whose flag picks which deletion starts.
 */
package com.philips.lighting.hue.fragments.settings;

import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.helpers.MainThreadHelper;
import com.philips.lighting.hue.views.ViewEventCallback;

final class CleanUpActionsListener implements ViewEventCallback {
   final CleanUpFragment fragment;

   CleanUpActionsListener(CleanUpFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onStart() {
      logCleanUp("rules");
      this.cleanUpAndRefresh(false);
   }

   @Override
   public final void onStop() {
      logCleanUp("schedules");
      this.cleanUpAndRefresh(true);
   }

   private static void logCleanUp(String what) {
      AppAnalytics.getInstance();
      AppAnalytics.logSingleParamEvent("Settings_CleanUpActivated", "what", what);
   }

   private void cleanUpAndRefresh(boolean cleanSchedules) {
      // The clearing state is shown at once, before the 500 ms delayed task runs.
      this.fragment.cleanUpView.showClearing();
      MainThreadHelper.postDelayed(new CleanUpCompletionTask(this, cleanSchedules), 500L);
   }
}
