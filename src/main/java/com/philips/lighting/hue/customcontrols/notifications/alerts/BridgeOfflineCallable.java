/*
 * Wraps BridgeOfflineMessage.isApplicable as a Callable for a notification action. It passes along
 * the bridge captured at construction and re-evaluates on each call.
 */
package com.philips.lighting.hue.customcontrols.notifications.alerts;

import com.philips.lighting.hue.common.pojos.ObjectMetadata;

import java.util.concurrent.Callable;

final class BridgeOfflineCallable implements Callable< Boolean >
{
    final BridgeOfflineMessage message;
    final ObjectMetadata         bridge;
    
    BridgeOfflineCallable( final BridgeOfflineMessage message, final ObjectMetadata bridge )
    {
        this.message = message;
        this.bridge = bridge;
    }
    
    @Override
    public final Boolean call()
    {
        // Same-package access lets this call the protected check.
        return message.isApplicable( bridge );
    }
}
