/*
 * Implements the timer callbacks for a light search started by LightSearchTask, reporting through
 * that task's notifier and listener. pollNewLights reads the bridge's lights/new resource and
 * forwards either the first bridge error or the lights found, sending an empty list when none are
 * found. It then ends the search when lastscan is no longer active. Otherwise it restarts the
 * delegator's shared searchTimer for 2000 ms while the notifier stays enabled. onSearchTimeout
 * sends the closing empty report.
 */
package com.philips.lighting.hue.sdk.localbridge;

import a.a.a.c;
import com.philips.lighting.hue.sdk.clip.LightSerializer;
import com.philips.lighting.hue.sdk.clip.serialisation.ResponseSerializer;
import com.philips.lighting.hue.sdk.serializers.SerializerRegistry;
import com.philips.lighting.hue.sdk.timer.TimerCallback;
import com.philips.lighting.hue.sdk.util.log.Logger;
import com.philips.lighting.model.HueError;
import com.philips.lighting.model.Light;
import java.util.ArrayList;
import java.util.List;

final class LightSearchTimerCallback implements TimerCallback {
   final LightSearchTask searchTask;

   LightSearchTimerCallback(LightSearchTask searchTask) {
      this.searchTask = searchTask;
   }

   @Override
   public final void onSearchTimeout() {
      if(this.searchTask.callback != null) {
         this.searchTask.callback.notifyDiscovery(this.searchTask.listener, new ArrayList(), true);
      }

   }

   @Override
   public final void pollNewLights() {
      try {
         String url = this.searchTask.delegator.getBaseUrl().append("lights/new").toString();
         String response = (new HttpClient2()).get(url);
         // A null response skips all parsing and falls through to the restart step, so the next
         // poll simply tries again.
         if(response != null) {
            ResponseSerializer.getInstance();
            List errors = ResponseSerializer.getErrors(response);
            // Only the first bridge error is forwarded, and the timer is still restarted below, so
            // errors do not stop the polling.
            if(errors.size() != 0) {
               HueError firstError = (HueError)errors.get(0);
               if(this.searchTask.callback != null) {
                  this.searchTask.callback.notifyIndexedError(this.searchTask.listener, firstError.code, firstError.message);
               }
            } else {
               LightSerializer lightSerializer = SerializerRegistry.getInstance().getLightSerializer();
               List lights = lightSerializer.findByName(response);
               if(lights != null && lights.size() != 0) {
                  if(this.searchTask.callback != null) {
                     this.searchTask.callback.notifyDiscovery(this.searchTask.listener, lights, false);
                  }
               } else if(this.searchTask.callback != null) {
                  this.searchTask.callback.notifyDiscovery(this.searchTask.listener, new ArrayList(), false);
               }

               // The bridge reports whether its scan is still running
               c jsonObject = new c(response);
               // Any lastscan value other than active ends the search through onSearchTimeout, and
               // the return skips the restart so no further poll is scheduled.
               if(!jsonObject.n("lastscan").equals("active")) {
                  this.onSearchTimeout();
                  return;
               }
            }
         }

         if(this.searchTask.callback != null) {
            // enabled is set to true by LightSearchTask when the search starts; if it is false at
            // this point, the closing report is sent instead of scheduling another poll.
            if(this.searchTask.callback.enabled) {
               this.searchTask.delegator.searchTimer.restart(2000L);
            } else {
               this.searchTask.callback.notifyDiscovery(this.searchTask.listener, new ArrayList(), true);
            }
         }

      } catch (Exception e) {
         if(Logger.isEnabled()) {
            Logger.log("PHLocalBridgeDelegator1_0", "Exception: " + e);
         }

         // Any exception, including a failed parse of the response, is logged and reported as
         // error 42, and in that case the timer is not restarted.
         if(this.searchTask.callback != null) {
            this.searchTask.callback.notifyIndexedError(this.searchTask.listener, 42, e.getMessage());
         }

      }
   }
}
