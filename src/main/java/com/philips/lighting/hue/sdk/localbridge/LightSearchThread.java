/*
 * Starts a light search on a worker thread by asking the owner to add the given lights, and arms
 * polling only when that call returns true. It then sets the notifier's enabled flag, which
 * LightSearchPoller checks to keep polling. Any timer still running from an earlier search is
 * stopped, and a new CountdownTimer driven by a LightSearchPoller is installed.
 */
package com.philips.lighting.hue.sdk.localbridge;

import com.philips.lighting.hue.callbacks2.ListCallback;
import com.philips.lighting.hue.sdk.notification.event.HueEventNotifier;
import com.philips.lighting.hue.sdk.timer.CountdownTimer;

import java.util.List;

final class LightSearchThread extends Thread
{
    final LocalBridgeDelegator owner;
    final HueEventNotifier callback;
    final List lights;
    final ListCallback listener;
    
    LightSearchThread(LocalBridgeDelegator owner, HueEventNotifier callback, List lightsToSearch, ListCallback target)
    {
        this.owner = owner;
        this.callback = callback;
        this.lights = lightsToSearch;
        this.listener = target;
    }

    @Override
    public void run()
    {
        if(owner.doAddLights(callback, lights, listener))
        {
            if(callback != null)
            {
                callback.enabled = true;
            }
            if(owner.searchTimer != null)
            {
                if(owner.searchTimer.running)
                {
                    owner.searchTimer.stop();
                }
            }
            
            // Poll the bridge for new lights for up to five minutes
            owner.searchTimer = new CountdownTimer(300000L, new LightSearchPoller(this));
            
            // Starting with 0 runs the first poll without delay. The timer is stored on the owner
            // first, so the poller's restart calls reach it.
            owner.searchTimer.start(0L);
        }
    }
}
