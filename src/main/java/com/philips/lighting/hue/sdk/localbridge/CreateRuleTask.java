/*
 * Creates a rule on the bridge on its own thread: the rule is serialised, POSTed to the
 * delegator's rules/ endpoint, and the reply is checked in turn for no response, bridge errors and
 * a missing id. On success the last path segment of the returned id becomes the rule's alias. The
 * rule is then cached in the gateway's rule map, and the notifier is told of the resource change,
 * the result and completion, in that order. The cache update happens whether or not a notifier
 * exists; a null notifier only silences the callbacks.
 */
package com.philips.lighting.hue.sdk.localbridge;

import com.philips.lighting.hue.callbacks2.ResultCallback;
import com.philips.lighting.hue.sdk.ErrorCodes;
import com.philips.lighting.hue.sdk.bridge.api.PortalGateway;
import com.philips.lighting.hue.sdk.clip.serialisation.ResponseSerializer;
import com.philips.lighting.hue.sdk.notification.event.ActionExecutor;
import com.philips.lighting.hue.sdk.notification.event.HueEventNotifier;
import com.philips.lighting.hue.sdk.notification.event.NotifyResultTask;
import com.philips.lighting.hue.sdk.serializers.SerializerRegistry;
import com.philips.lighting.model.Entity;
import com.philips.lighting.model.HueError;
import com.philips.lighting.model.Light;
import com.philips.lighting.model.rule.Rule;

import java.util.List;

final class CreateRuleTask extends Thread
{
    final LocalBridgeDelegator delegator;
    final Rule rule;
    final HueEventNotifier notifier;
    /**
     * Receives the created rule and the completion or error callbacks. It may be null, in which
     * case the result task is skipped but notifyFinished is still sent.
     */
    final ResultCallback listener;
    /**
     * Supplies the cache whose rule map receives the new rule on success.
     */
    final PortalGateway gateway;

    CreateRuleTask(LocalBridgeDelegator paramLocalBridgeDelegator, Rule paramRule, HueEventNotifier paramHueEventNotifier, ResultCallback paramResultCallback, PortalGateway paramPortalGateway)
    {
        this.delegator = paramLocalBridgeDelegator;
        this.rule = paramRule;
        this.notifier = paramHueEventNotifier;
        this.listener = paramResultCallback;
        this.gateway = paramPortalGateway;
    }

    @Override
    public final void run()
    {
        try
        {
            String body = SerializerRegistry.getInstance().getRuleSerializer().serialize(this.rule).toString();
            String url = this.delegator.getBaseUrl().append("rules/").toString();
            // The request runs synchronously on this thread; a null reply is reported as code 46
            // with no message.
            String response = new HttpClient2().post(body, url);
            if (response == null)
            {
                if (this.notifier != null)
                    this.notifier.notifyIndexedError(this.listener, 46, null);
            }
            else
            {
                // Only the first bridge error is forwarded, with its own code and message; any
                // further errors in the reply are dropped.
                List errors = ResponseSerializer.getInstance().getErrors(response);
                if (errors.size() != 0)
                {
                    HueError error = (HueError)errors.get(0);
                    if (this.notifier != null)
                        this.notifier.notifyIndexedError(this.listener, error.code, error.message);
                }
                else
                {
                    // With no errors, the success map must hold an "id" entry; without it the call
                    // ends as code 52 and the rule's alias is left unchanged.
                    String id = (String)ResponseSerializer.getSuccesses(response).get("id");
                    if (id == null)
                    {
                        if (this.notifier != null)
                            this.notifier.notifyIndexedError(this.listener, 52, "Unable to parse response");
                    }
                    else
                    {
                        // The bridge returns a path; its last segment is the new rule's id
                        String[] parts = id.split("/");
                        // For an id of "/rules/7" the split gives ["", "rules", "7"], so the alias
                        // becomes "7"; an id with no slash is used whole.
                        this.rule.alias = parts[parts.length - 1];
                        if (this.rule.alias != null)
                        {
                            Entity created = this.rule;
                            // The rule is cached under its new alias before the change notice, so
                            // the cache already holds it when that notice goes out.
                            this.gateway.cache.rules.put(created.alias, created);
                            if (this.notifier != null)
                                this.notifier.notifyResourceChanged(ErrorCodes.errorCode1146.intValue(), this.gateway);
                        }
                        if (this.notifier != null)
                        {
                            HueEventNotifier resultNotifier = this.notifier;
                            ResultCallback resultListener = this.listener;
                            Rule createdRule = this.rule;
                            if (resultListener != null)
                                new ActionExecutor(new NotifyResultTask(resultNotifier, resultListener, createdRule)).execute(null);
                            this.notifier.notifyFinished(this.listener);
                        }
                    }
                }
            }
        }
        catch (Exception localException)
        {
            // Any exception in the steps above, including serialising or parsing failures, is
            // printed and then reported as code 42 with the exception's message.
            localException.printStackTrace();
            if (this.notifier != null)
                this.notifier.notifyIndexedError(this.listener, 42, localException.getMessage());
        }
    }
}
