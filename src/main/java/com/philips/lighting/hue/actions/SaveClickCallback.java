/*
 * Completion callback that SceneSaveTask hands to ScheduleSaver. It closes the editor through
 * SceneSaveTask.finish, then hides the saving HUD that SceneSaveTask showed before the save began.
 * Its input is ignored and it returns null.
 */
package com.philips.lighting.hue.actions;

import com.philips.lighting.hue.common.callback.Transformer;
import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.ui.message.NotificationType;

final class SaveClickCallback implements Transformer {
    final SceneSaveTask saveTask;

    SaveClickCallback(SceneSaveTask sceneSaveTask) {
        this.saveTask = sceneSaveTask;
    }

    @Override
    public final Object transform(Object obj) {
        this.saveTask.finish();
        NotificationFacade.hide(NotificationType.HUD_SAVING);
        return null;
    }
}
