/*
 * Reports results for the sensor deletion started by SchedulesCleanedCallback. The result and the
 * earlier schedule count, held as mode, go to the view. Then the clearing state either ends, or a
 * BatchUpdater runs over switch sensors and finishes in CleanUpResultHandler.
 */
package com.philips.lighting.hue.fragments.settings;

import com.philips.lighting.hue.HueApplication;
import com.philips.lighting.hue.common.bridge.BridgeDataRepository;
import com.philips.lighting.hue.common.support.BatchUpdater;
import com.philips.lighting.sensor.SensorResource;
import com.philips.lighting.sensor.SwitchSensor;

import java.util.Iterator;

final class CleanUpProgressCallback extends CleanUpResultCallback {
   final CleanUpFragment cleanUpFragment;
   final int mode;

   CleanUpProgressCallback(CleanUpFragment fragment, int mode) {
      super(fragment, (byte)0);
      this.cleanUpFragment = fragment;
      this.mode = mode;
   }

   @Override
   public final void onResult(int resultId) {
      this.cleanUpFragment.cleanUpView.setRulesResultText(resultId, this.mode);
      // Clearing ends here only for a result of 0 with no dimmer in the repository. For example, a
      // result of 2, or 0 with a dimmer present, goes on to the batch update.
      if(resultId == 0 && !BridgeDataRepository.getInstance().hasDimmer()) {
         this.cleanUpFragment.cleanUpView.hideClearing();
      } else {
         this.cleanUpFragment.cleanUpView.showDefaultRules();
         // Argument order matters: resultId becomes the handler's type and mode becomes its value.
         BatchUpdater updater = new BatchUpdater(new CleanUpResultHandler(this.cleanUpFragment, resultId, this.mode), HueApplication.getAppContext().getResources());
         Iterator iterator = BridgeDataRepository.getInstance().getGroups().iterator();

         // Only switch sensors are queued for the update.
         while(iterator.hasNext()) {
            SensorResource res = (SensorResource)iterator.next();
            if(res instanceof SwitchSensor) {
               updater.pendingTasks.add((SwitchSensor)res);
            }
         }

         updater.runNext();
      }

   }
}
