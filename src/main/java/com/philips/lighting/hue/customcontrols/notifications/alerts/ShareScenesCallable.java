/*
 * Re-evaluates ShareScenesMessage.isApplicable for the captured bridge on each call. The action's
 * check therefore stays true until the user has accepted scene sharing in the current bridge
 * settings.
 */
package com.philips.lighting.hue.customcontrols.notifications.alerts;

import com.philips.lighting.hue.common.pojos.ObjectMetadata;

import java.util.concurrent.Callable;

final class ShareScenesCallable implements Callable< Boolean >
{
    final ShareScenesMessage message;
    final ObjectMetadata     bridge;
    
    ShareScenesCallable( final ShareScenesMessage message, final ObjectMetadata bridge )
    {
        this.message = message;
        this.bridge = bridge;
    }
    
    @Override
    public final Boolean call()
    {
        return message.isApplicable( bridge );
    }
}
