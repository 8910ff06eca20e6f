/*
 * Timer task that, when it fires on the timer thread, hands completion of the channel change to
 * the owning activity's UI thread, because that step updates views.
 */
package com.philips.lighting.hue.views;

import java.util.TimerTask;

final class ChannelChangeTimeoutTask extends TimerTask {
    final ZigbeeChannelView channelChangeView;

    ChannelChangeTimeoutTask(ZigbeeChannelView channelChangeView) {
        this.channelChangeView = channelChangeView;
    }

    @Override
    public final void run() {
        this.channelChangeView.activity.runOnUiThread(new ChannelChangeCompleteRunnable(this));
    }
}
