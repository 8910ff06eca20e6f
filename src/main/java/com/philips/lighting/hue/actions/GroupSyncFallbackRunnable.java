/*
 * Completion for applyUpdateFallback: creates a SceneSyncer from the owner's view and scene entry
 * and calls prepareScenes.
 */
package com.philips.lighting.hue.actions;

final class GroupSyncFallbackRunnable implements Runnable {

  final GroupCleanup owner;

  GroupSyncFallbackRunnable(GroupCleanup owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    new SceneSyncer(this.owner.view, this.owner.sceneEntry).prepareScenes();
  }
}
