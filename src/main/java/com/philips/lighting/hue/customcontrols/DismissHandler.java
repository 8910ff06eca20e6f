/*
 * Dismisses the owning ScenePopupDialog on the handler's thread for any message, whatever its what
 * code.
 */
package com.philips.lighting.hue.customcontrols;

import android.os.Handler;
import android.os.Message;

final class DismissHandler extends Handler {

    final ScenePopupDialog dialog;

    DismissHandler(ScenePopupDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void handleMessage(Message m) {
        dialog.dismiss();
    }
}
