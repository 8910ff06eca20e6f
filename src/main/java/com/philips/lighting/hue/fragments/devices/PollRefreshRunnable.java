/*
 * Main-thread task posted by DevicePollTask that refreshes the device list after a switch state
 * change and on every tenth poll.
 */
package com.philips.lighting.hue.fragments.devices;

final class PollRefreshRunnable
    implements Runnable
{
    final DevicePollTask poller;

    PollRefreshRunnable(DevicePollTask devicepolltask)
    {
        poller = devicepolltask;
    }

    @Override
    public final void run()
    {
        if (poller.devicesView != null)
        {
            poller.devicesView.refreshList();
        }
    }
}
