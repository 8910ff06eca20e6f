/*
 * Middle step of the onStart clean-up. Once schedules are deleted it deletes all sensors and
 * passes the schedule count to CleanUpProgressCallback as its mode.
 */
package com.philips.lighting.hue.fragments.settings;

import com.philips.lighting.hue.common.bridge.BridgeManager;

final class SchedulesCleanedCallback extends CleanUpResultCallback {
   final CleanUpFragment cleanUpFragment;

   SchedulesCleanedCallback(CleanUpFragment fragment) {
      super(fragment, (byte)0);
      this.cleanUpFragment = fragment;
   }

   @Override
   public final void onResult(int count) {
      BridgeManager.getInstance().deleteAllSensors(new CleanUpProgressCallback(this.cleanUpFragment, count));
   }
}
