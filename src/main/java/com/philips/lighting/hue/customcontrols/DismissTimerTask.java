/*
 * Runs on the Timer's background thread and hands dismissal to the dialog's handler by sending
 * message 1.
 */
package com.philips.lighting.hue.customcontrols;

import java.util.TimerTask;

final class DismissTimerTask extends TimerTask {

    final ScenePopupDialog dialog;

    DismissTimerTask(ScenePopupDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        dialog.dismissHandler.sendEmptyMessage(1);
    }
}
