/*
 * Main-thread handler for SceneSharingController's messages: what 300 shows the app-update notice,
 * and any other value shows the scene-sharing promotion and records that it was shown.
 */
package com.philips.lighting.hue.common.portal;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.ui.message.NotificationType;
import com.philips.lighting.hue.common.settings2.AppSettings;

final class SceneSharingHandler extends Handler {
    final SceneSharingController controller;

    SceneSharingHandler(SceneSharingController controller, Looper l) {

        super(l);
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 300:
                NotificationFacade.show(NotificationType.SBM_SCENE_SHARING_APP_UPDATE);
                // Drops any further queued 300 messages, so the notice is shown once.
                this.removeMessages(300);
                break;
            default:
                NotificationFacade.show(NotificationType.SBM_SHARE_SCENES_PROMOTION);
                AppSettings settings = AppSettings.getInstance(controller.context);
                // Setting this flag makes isSharingPromptNeeded return false from then on, so the
                // promotion is not posted again.
                settings.store.putBoolean("SceneSharingNotificationState", true);
        }
    }
}
