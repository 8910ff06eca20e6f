package com.philips.lighting.hue.customcontrols.notifications.builders.alerts;

import java.util.concurrent.Callable;

final class ResetApplicableCallable implements Callable
{
    
    final BridgeResetMessage owner;
    
    ResetApplicableCallable(BridgeResetMessage bridgereset)
    {
        super();
        owner = bridgereset;
    }
    
    @Override
    public final Object call()
    {
        // Delegates to the owner's applicability check, passing null in place of metadata.
        return owner.isApplicable(null);
    }
}
