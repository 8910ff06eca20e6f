/*
 * Base presenter that keeps the message given on a level change so subclasses can call it back
 * later; reset does nothing unless overridden.
 */
package com.philips.lighting.hue.common.ui.dispatch.presenter;

import com.philips.lighting.hue.common.ui.message.NotificationMessage;

public abstract class Presenter {

    public static final Presenter NO_OP4 = new NullPresenter();
    protected NotificationMessage listener;

    public void onLevelChanged(NotificationMessage handler) {
        this.listener = handler;
    }

    public void reset() {
    }

    protected final void notifyListener() {
        // Before any level change the stored message is null, so no callback fires.
        if (listener != null) {
            listener.notifyCallback();
        }
    }

}
