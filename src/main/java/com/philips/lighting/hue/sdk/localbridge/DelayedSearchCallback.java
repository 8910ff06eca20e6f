/*
 * Acts as the timer callback that ScheduleCreateCallback installs as the owner's backup timer. On
 * each poll it starts a ConfigFetcher with the shared HueEventNotifier and a SearchStartListener.
 * That listener later reads this object's owner, listener and cache.
 */
package com.philips.lighting.hue.sdk.localbridge;

import com.philips.lighting.hue.callbacks2.CompletionCallback;
import com.philips.lighting.hue.sdk.bridge.api.PortalGateway;
import com.philips.lighting.hue.sdk.notification.event.HueEventNotifier;
import com.philips.lighting.hue.sdk.timer.TimerCallback;

/**
 * Runs the delayed bridge request when the backup timer fires.
 */
final class DelayedSearchCallback implements TimerCallback
{
    final LocalBridgeDelegator owner;
    final CompletionCallback listener;
    final PortalGateway cache;
    
    DelayedSearchCallback(LocalBridgeDelegator owner, CompletionCallback listener, PortalGateway cache)
    {
        this.owner = owner;
        this.listener = listener;
        this.cache = cache;
    }
    
    @Override
    public void onSearchTimeout()
    {
    }
    
    @Override
    public void pollNewLights()
    {
        SearchStartListener startListener = new SearchStartListener(this);
        HueEventNotifier notifier = HueEventNotifier.instance;
        // Without a notifier instance the poll is dropped, and nothing is rescheduled.
        if(notifier != null)
        {
            new ConfigFetcher(owner, notifier, startListener).start();
        }
    }
}
