/*
 * Task run on a background executor by ConnectionPresenter.onStateRestored that starts scene
 * sharing with the activity's application context.
 */
package com.philips.lighting.hue.pushlink;

import com.philips.lighting.hue.common.portal.SceneSharingController;

final class DatabaseRefreshRunnable implements Runnable {
  final ConnectionPresenter owner;

  DatabaseRefreshRunnable(ConnectionPresenter owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    SceneSharingController.getInstance(owner.activity.getApplicationContext()).startSceneSharing();
  }
}
