package com.philips.lighting.hue.views.alarms;

import com.philips.lighting.hue.common.pojos.ResourceStatus;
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
        // The event gets back the state it had before the toggle set the other one, so the redraw
        // shows the row as it is on the bridge. Then the same cleanup as on success.
        this.callback.event.setType(ResourceStatus.ENABLED.equals(this.callback.event.getType()) ? ResourceStatus.DISABLED : ResourceStatus.ENABLED);
        this.callback.owner.owner.pendingStatusChanges.remove(this.callback.event.getHueId());
        this.callback.owner.owner.notifyDataSetChanged();
    }
}
