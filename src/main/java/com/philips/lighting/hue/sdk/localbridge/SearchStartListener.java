/*
 * Serves as the listener that DelayedSearchCallback hands to ConfigFetcher. On completion it
 * builds a Device2 whose active SoftwareUpdate state is NO_UPDATE and applies it through the
 * owner's applyBridgeConfig, with a SearchResultForwarder relaying the result to the original
 * listener. On error it reschedules the owner's backup timer so that the callback runs again.
 */
package com.philips.lighting.hue.sdk.localbridge;

import com.philips.lighting.hue.callbacks2.CompletionCallback;
import com.philips.lighting.hue.sdk.bridge.api.PortalGateway;
import com.philips.lighting.hue.sdk.notification.event.HueEventNotifier;
import com.philips.lighting.model.Device2;
import com.philips.lighting.model.SoftwareUpdate;
import com.philips.lighting.hue.common.pojos.UpdateState;

import java.util.List;
import java.util.Map;

/**
 * On success, sets the bridge's software update state to NO_UPDATE; on error, retries later.
 */
final class SearchStartListener implements CompletionCallback
{
 
    final DelayedSearchCallback parent;
    
    SearchStartListener(DelayedSearchCallback parent)
    {
        this.parent = parent;
    }
    
    @Override
    public void onPending()
    {
    }

    @Override
    public void onSuccess(Map successMap, List errorsList)
    {
    }

    @Override
    public void onCompleted()
    {
        // All three values come from the DelayedSearchCallback that created this listener, so the
        // config goes to the same owner and cache, and the result goes to the same listener.
        LocalBridgeDelegator delegator = parent.owner;
        CompletionCallback callback = parent.listener;
        PortalGateway bridgeCache = parent.cache;
        
        HueEventNotifier notifier = HueEventNotifier.instance;
        if(notifier != null)
        {
            try
            {
                // Only the active field of the new Device2 is assigned here.
                Device2 config = new Device2();
                SoftwareUpdate state = new SoftwareUpdate();
                state.state = UpdateState.NO_UPDATE;
                config.active = state;
                
                delegator.applyBridgeConfig(config, new SearchResultForwarder(delegator, notifier, callback), bridgeCache);
            }
            catch(Exception ex)
            {
                // A failure while building or applying the config reaches the listener as code 42
                // and, unlike onError, schedules no retry.
                if(notifier != null)
                {
                    notifier.notifyIndexedError(callback, 42, ex.getMessage());
                }
            }
        }
    }

    /**
     * Restarts the owner's current backup timer with 30000, so DelayedSearchCallback fires again
     * and retries. onSuccess(Map, List) results are ignored.
     */
    @Override
    public void onError(int code, String message)
    {
        //retry in half a minute
        parent.owner.backupTimer.restart(30000L);
    }
    
}
