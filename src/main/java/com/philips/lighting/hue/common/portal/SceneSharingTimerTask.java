/*
 * Timer task that starts a scene-sharing run on the timer's thread, but only while the app is in
 * the background.
 */
package com.philips.lighting.hue.common.portal;

import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.utilities.ViewUtils;

import java.util.TimerTask;

final class SceneSharingTimerTask extends TimerTask {
    final SceneSharingController controller;

    SceneSharingTimerTask(SceneSharingController controller) {

        this.controller = controller;
    }

    @Override
    public void run() {
        // A foreground tick is skipped and the timer keeps running, so the check repeats 30 s
        // later.
        if (LightCacheManager.getInstance().isAppInForeGround()) {
            /*
             * skip this scene sharing run while the app is in the foreground.
             */
            ViewUtils.logDebug();
        } else {
            String msg = "start scene sharing in (" + Thread.currentThread().getName() + ")";
            
            ViewUtils.logDebug();
            // The timer is stopped first so no tick overlaps the run; resetSession schedules it
            // again when the run ends.
            controller.stopTimer();
            controller.startSceneSharing();
        }
    }

}
