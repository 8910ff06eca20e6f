package com.philips.lighting.hue.views.dashboard.polling;

import android.os.Handler;
import android.os.Message;

/**
 * Forwards item messages to the dashboard pager on the handler's thread.
 */
final class PageHandler extends Handler {
    final PagePoller owner;

    PageHandler(PagePoller owner) {
        super();
        this.owner = owner;
    }

    @Override public final void handleMessage(Message msg) {
        // The pager is cleared when the poller's loop ends, so late messages are ignored rather
        // than dereferencing null.
        if (owner.pager != null && msg != null) {
            owner.pager.updateSlot(msg.arg1, msg.arg2);
        }
    }
}
