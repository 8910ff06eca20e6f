/*
 * Listens to GroupCleanup's sensor deletion. onStarted reports failure through
 * dispatchResult(false), while onProgress continues with runCompletion whatever the progress
 * value.
 */
package com.philips.lighting.hue.actions;

import com.philips.lighting.hue.common.bridge.listeners2.ProgressListener;
import com.philips.lighting.hue.common.utilities.ViewUtils;

final class GroupRemovalCallback implements ProgressListener {

  final GroupCleanup owner;

  GroupRemovalCallback(GroupCleanup owner) {
    this.owner = owner;
  }

  @Override
  public final void onStarted() {
    ViewUtils.noOpC();
    this.owner.dispatchResult(false);
  }

  @Override
  public final void onProgress(int progress) {
    this.owner.runCompletion();
  }
}
