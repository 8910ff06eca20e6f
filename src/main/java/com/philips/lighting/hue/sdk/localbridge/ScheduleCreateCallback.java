/*
 * Receives the result of a create request. When the request succeeded without errors, it installs
 * a new backup CountdownTimer on the owner, driven by a DelayedSearchCallback that shares this
 * callback's listener and cache. Errors, whether listed in the result or raised through onError,
 * go to the listener through the notifier.
 */
package com.philips.lighting.hue.sdk.localbridge;

import com.philips.lighting.hue.callbacks2.CompletionCallback;
import com.philips.lighting.hue.sdk.bridge.api.PortalGateway;
import com.philips.lighting.hue.sdk.notification.event.HueEventNotifier;
import com.philips.lighting.hue.sdk.timer.CountdownTimer;
import com.philips.lighting.model.HueError;

import java.util.List;
import java.util.Map;

/**
 * Reports the first error of a create result, or on success starts the owner's backup timer.
 * onCompleted and onPending do nothing.
 */
final class ScheduleCreateCallback implements CompletionCallback
{
    final LocalBridgeDelegator owner;
    final HueEventNotifier callback;
    final CompletionCallback listener;
    final PortalGateway cache;
    
    ScheduleCreateCallback(LocalBridgeDelegator owner, HueEventNotifier callback, CompletionCallback listener, PortalGateway cache)
    {
        this.owner=owner;
        this.callback=callback;
        this.listener=listener;
        this.cache=cache;
    }

    @Override
    public void onCompleted()
    {
    }

    @Override
    public void onSuccess(Map succes, List errors)
    {
        // Any listed error counts as failure, even alongside successes, and only the first one is
        // forwarded.
        if(errors.size() > 0)
        {
            HueError error=(HueError)errors.get(0);
            if (callback != null)
            {
                callback.notifyIndexedError(listener, error.code, error.message);
            }
            return;
        }
        // start the backup timer that runs the delayed request
        owner.backupTimer = new CountdownTimer(90000L, new DelayedSearchCallback(owner, listener, cache));
        // The new timer is stored on the owner before it starts, because SearchStartListener
        // restarts whatever owner.backupTimer holds. It is started with 30000 within a span of
        // 90000.
        owner.backupTimer.start(30000L);
    }
    
    @Override
    public void onError(int code, String message)
    {
        if (callback != null)
        {
            callback.notifyIndexedError(listener, code, message);
        }
    }
    
    @Override
    public void onPending()
    {
        
    }
}
