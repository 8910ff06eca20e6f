/*
 * Runs on the main thread for GroupCleanup.dispatchResult and passes progress 0 and the inverse of
 * visible to the optional scene entry.
 */
package com.philips.lighting.hue.actions;

final class GroupStateRunnable implements Runnable {

  final GroupCleanup owner;
  final boolean visible;

  GroupStateRunnable(GroupCleanup owner, boolean visible) {
    this.owner = owner;
    this.visible = visible;
  }

  @Override
  public final void run() {
    // Update the scene with the latest progress.
    if (this.owner.sceneEntry != null) {
      this.owner.sceneEntry.onProgress(0, !this.visible);
    }
  }
}
