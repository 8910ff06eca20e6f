/*
 * Listens to applyScene in ScheduleSaver.refresh. Both a list result and a lights reset continue
 * with save, while an indexed result forwards its position as progress on the main thread.
 */
package com.philips.lighting.hue.actions;

import java.util.List;

import com.philips.lighting.hue.common.bridge.listeners2.LightListListener;

final class ScheduleSaveListener implements LightListListener {

  final ScheduleSaver owner;

  ScheduleSaveListener(ScheduleSaver owner) {
    this.owner = owner;
  }

  @Override
  public final void onList(List list) {
    this.owner.save();
  }

  @Override
  public final void onListAt(List list, int position) {
    this.owner.handler.post(new ProgressRunnable(this.owner, position));
  }

  @Override
  public final void onLightsReset() {
    this.owner.save();
  }
}
