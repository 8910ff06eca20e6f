/*
 * Started by ScheduleRefreshCallback. Polls BridgeEventCache for the saved hue id until the cached
 * event has the requested state and scene id, then posts progress 0 on the main thread.
 */
package com.philips.lighting.hue.actions;

import com.philips.lighting.hue.common.bridge.cache.BridgeEventCache;
import com.philips.lighting.hue.common.pojos.BridgeEvent;
import com.philips.lighting.hue.common.tasks.BackgroundTask;

final class LightPollTask extends BackgroundTask {

  final ScheduleRefreshCallback owner;

  LightPollTask(ScheduleRefreshCallback owner) {
    super();

    this.owner = owner;
  }

  @Override
  protected final Object doInBackground(Object[] params) {
    BridgeEvent foundEvent;
    int retries = 0;
    // At most 50 tries 200 ms apart, about 10 seconds; progress 0 is posted whether or not a match
    // was found.
    while (retries < 50) {
      foundEvent = BridgeEventCache.getInstance().getEvent(this.owner.owner.event.getHueId());
      if (foundEvent != null && foundEvent.getType() == this.owner.owner.enabledState) {
        // A null scene id on either side never matches, so such events use all 50 tries.
        if (foundEvent.getSceneId() != null && this.owner.owner.event.getSceneId() != null
            && foundEvent.getSceneId().equals(this.owner.owner.event.getSceneId())) {
          break;
        }
      }
      retries++;

      try {
        Thread.sleep(200);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }

    return null;
  }

  @Override
  public final void onPostExecute(Object obj) {
    this.owner.owner.handler.post(new ProgressRunnable(this.owner.owner, 0));
  }
}
