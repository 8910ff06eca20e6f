/*
 * Defers the bridge-reset message's applicability check: each call() evaluates isApplicable with
 * null metadata at that moment and returns it boxed.
 */
package com.philips.lighting.hue.customcontrols.notifications.builders.alerts;

import com.philips.lighting.hue.customcontrols.notifications.alerts.BridgeResetMessage;
import java.util.concurrent.Callable;

public final class ResetApplicableCallable implements Callable
{
    
    final BridgeResetMessage owner;
    
    public ResetApplicableCallable(BridgeResetMessage bridgereset)
    {
        super();
        owner = bridgereset;
    }
    
    @Override
    public final Object call()
    {
        return owner.isApplicable(null);
    }
}
