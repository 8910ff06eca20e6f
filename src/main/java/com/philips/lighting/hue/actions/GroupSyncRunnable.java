/*
 * Completion for applyUpdate: creates a SceneSyncer from the owner's view and scene entry and
 * calls syncGroup.
 */
package com.philips.lighting.hue.actions;

final class GroupSyncRunnable implements Runnable {

  final GroupCleanup owner;

  GroupSyncRunnable(GroupCleanup owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    new SceneSyncer(this.owner.view, this.owner.sceneEntry).syncGroup();
  }
}
