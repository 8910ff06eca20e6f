/*
 * Runs on the UI thread when the channel-change wait ends. It hides the "channel changing"
 * notification, refreshes the view into its done state and logs the channel reported after the
 * refresh.
 */
package com.philips.lighting.hue.views;

import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.ui.message.NotificationType;

final class ChannelChangeCompleteRunnable implements Runnable {
    final ChannelChangeTimeoutTask timeoutTask;

    ChannelChangeCompleteRunnable(ChannelChangeTimeoutTask channelChangeTimeoutTask) {
        this.timeoutTask = channelChangeTimeoutTask;
    }

    @Override
    public final void run() {
        // Must be set before refresh(), which reads the flag to show the done state once and then
        // clears it.
        this.timeoutTask.channelChangeView.changeCompleted = true;
        NotificationFacade.hide(NotificationType.HUD_CHANNEL_CHANGING);
        this.timeoutTask.channelChangeView.refresh();
        AppAnalytics.getInstance();
        // The logged channel is the one refresh() just reloaded from the active bridge's
        // configuration.
        AppAnalytics.logSingleParamEvent("Settings_ChannelChangeCompleted", "newChannel", String.valueOf(this.timeoutTask.channelChangeView.getZigbeeChannel()));
    }
}
