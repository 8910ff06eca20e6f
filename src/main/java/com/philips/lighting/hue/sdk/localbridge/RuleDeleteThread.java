/*
 * Deletes one rule on the bridge from a background thread by sending a DELETE to
 * <baseUrl>rules/<ruleId>. The reply is checked first for error entries and then with isSuccess.
 * Only a success removes ruleId from the gateway's cached rules, signals RULES_CACHE_UPDATED and
 * calls notifyFinished. No response reports 46, a bridge error reports its own code, an
 * unrecognised reply reports 52, and any exception reports 42.
 */
package com.philips.lighting.hue.sdk.localbridge;

import com.philips.lighting.hue.callbacks2.ResultCallback;
import com.philips.lighting.hue.sdk.ErrorCodes;
import com.philips.lighting.hue.sdk.bridge.api.PortalGateway;
import com.philips.lighting.hue.sdk.clip.serialisation.ResponseSerializer;
import com.philips.lighting.hue.sdk.notification.event.HueEventNotifier;
import com.philips.lighting.model.HueError;
import com.philips.lighting.model.Light;

import java.util.List;

final class RuleDeleteThread extends Thread
{
    final String ruleId;
    final HueEventNotifier listener;
    final PortalGateway result;

    final LocalBridgeDelegator owner;
    final ResultCallback callback;
    RuleDeleteThread(LocalBridgeDelegator localbridgedelegator, String ruleId, HueEventNotifier notifier, ResultCallback callback, PortalGateway portalgateway)
    {
        super();
        owner = localbridgedelegator;
        this.ruleId = ruleId;
        listener = notifier;
        this.callback = callback;
        result = portalgateway;
    }

    @Override
    public final void run()
    {
        try
        {
            String s = (new StringBuilder()).append(owner.getBaseUrl().append("rules/").append(ruleId).toString()).toString();
            HttpClient2 httpclient = new HttpClient2();
            String s1 = httpclient.delete(s);
            // No response reports 46 when a listener exists; in either case nothing else runs
            // after this branch.
            if(s1 == null)
            {
                if(listener != null)
                {
                    listener.notifyIndexedError(callback, 46, null);
                }
            } else
            {
            	ResponseSerializer.getInstance();
            	List<HueError> obj = ResponseSerializer.getErrors(s1);
                if(obj.size() != 0)
                {
                	// Only the first error is reported; any others are dropped.
                	HueError obj1 = obj.get(0);
                    if(listener != null)
                    {
                        listener.notifyIndexedError(callback, obj1.code, obj1.message);
                        return;
                    }
                } else
                if(!ResponseSerializer.isSuccess(s1))
                {
                    if(listener != null)
                    {
                        listener.notifyIndexedError(callback, 52, "Unable to parse response");
                        return;
                    }
                } else
                {
                    // ruleId must equal the key the rule was cached under, which is the rule alias
                    // in the load path.
                    result.cache.rules.remove(ruleId);
                    if(listener != null)
                    {
                        // Signalled before notifyFinished, so listeners see the cache change
                        // before the callback completes.
                        listener.notifyResourceChanged(ErrorCodes.RULES_CACHE_UPDATED.intValue(), result);
                    }
                    if(listener != null)
                    {
                        listener.notifyFinished(callback);
                        return;
                    }
                }
            }
        }
        catch(Exception exception)
        {
            if(listener != null)
            {
                // Any exception, including a null base URL or rule id, is reported as 42 with its
                // message.
                listener.notifyIndexedError(callback, 42, exception.getMessage());
            }
        }
    }
}
