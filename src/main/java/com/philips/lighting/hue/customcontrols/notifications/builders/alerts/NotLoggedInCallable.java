package com.philips.lighting.hue.customcontrols.notifications.builders.alerts;

import java.util.concurrent.Callable;

final class NotLoggedInCallable implements Callable
{
    
    final BridgeResetMessage owner;
    
    NotLoggedInCallable(BridgeResetMessage bridgereset)
    {
        super();
        owner = bridgereset;
    }
    
    @Override
    public final Object call()
    {
        // True exactly when the owner reports no internet access.
        return !owner.isInternetAvailable();
    }
}
