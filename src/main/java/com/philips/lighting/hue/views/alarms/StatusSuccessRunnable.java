/*
 * Finishes a status change that succeeded, on the main thread. It drops the hue id from
 * pendingStatusChanges, and the redraw lets getView enable that row's switch again.
 */
package com.philips.lighting.hue.views.alarms;

import com.philips.lighting.hue.common.utilities.ViewUtils;

final class StatusSuccessRunnable implements Runnable
{
    final StatusChangeCallback callback;

    StatusSuccessRunnable(final StatusChangeCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        final String message = "Event status successfully changed: " + this.callback.event.getHueId();
        ViewUtils.logDebug();
        this.callback.owner.owner.pendingStatusChanges.remove(this.callback.event.getHueId());
        this.callback.owner.owner.notifyDataSetChanged();
    }
}
