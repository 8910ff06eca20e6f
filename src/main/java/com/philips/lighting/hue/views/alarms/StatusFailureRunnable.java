package com.philips.lighting.hue.views.alarms;

import com.philips.lighting.hue.common.utilities.ViewUtils;

final class StatusFailureRunnable implements Runnable
{
    final StatusChangeCallback callback;

    StatusFailureRunnable(final StatusChangeCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        final String message = "Event status change failed: " + this.callback.event.getHueId();
        ViewUtils.logDebug();
        // Same cleanup as on success. The toggle keeps the user's setting, and the event keeps the
        // type set before the request.
        this.callback.owner.owner.pendingStatusChanges.remove(this.callback.event.getHueId());
        this.callback.owner.owner.notifyDataSetChanged();
    }
}
