/*
 * Listens to the sensor search that ScheduleSaver.save starts. A list result launches
 * LightPollTask on the shared thread pool to wait for the cache, while an indexed result forwards
 * its position as progress.
 */
package com.philips.lighting.hue.actions;

import java.util.List;

import com.philips.lighting.hue.common.bridge.listeners2.IndexedListListener;
import com.philips.lighting.hue.common.tasks.BackgroundTask;

final class ScheduleRefreshCallback implements IndexedListListener {

  final ScheduleSaver owner;

  ScheduleRefreshCallback(ScheduleSaver owner) {
    this.owner = owner;
  }

  @Override
  public final void onList(List list) {
    new LightPollTask(this).executeOnExecutor(BackgroundTask.threadPoolExecutor, new Object[0]);
  }

  @Override
  public final void onListAt(List list, int position) {
    this.owner.handler.post(new ProgressRunnable(this.owner, position));
  }
}
