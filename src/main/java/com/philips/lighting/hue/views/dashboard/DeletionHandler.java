/*
 * Handler bound to the creating thread's looper that commits a pending scene deletion. A message
 * with what equal to 1, posted with a delay by SceneDeletionHandler, calls deleteScene. Other
 * codes are ignored.
 */
package com.philips.lighting.hue.views.dashboard;

import android.os.Handler;
import android.os.Message;

final class DeletionHandler extends Handler {
    final SceneDeletionHandler owner;

    DeletionHandler(final SceneDeletionHandler sceneDeletionHandler) {
        this.owner = sceneDeletionHandler;
    }

    @Override
    public void handleMessage(final Message msg) {
        if (msg.what == 1) {
            owner.deleteScene();
        }
    }
}
